/* Stand-in for Luban (top.zibin.luban, not served by any registry): only the members this app calls. */
package top.zibin.luban;

public interface OnRenameListener {
    /** The name of the compressed file, given the original's path. */
    String rename(String filePath);
}
