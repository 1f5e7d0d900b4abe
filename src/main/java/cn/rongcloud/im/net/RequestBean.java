/*
 * Request envelope that wraps a payload with fixed version, cmd, pageType and sign values.
 * Constructors set either a resubmit token or paging fields and leave the rest null or zero.
 */
package cn.rongcloud.im.net;

public class RequestBean<T> {
    private String version = "1000";
    private String cmd = "product.test";
    private String reSubmitToken;//防重提交令牌
    private int pageNumber;//第几页
    private int pageSize;//每页请求条数
    private String pageType = "2";
    private String sign = "***********";
    private T data;

    public RequestBean(T data) {
        this.data = data;
    }

    public RequestBean(String reSubmitToken, T data) {
        this.reSubmitToken = reSubmitToken;
        this.data = data;
    }

    public RequestBean(int pageNumber, int pageSize, T data) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.data = data;
    }

    public RequestBean(int pageNumber, T data) {
        this.pageNumber = pageNumber;
        // Page size defaults to 10, so RequestBean(3, data) asks for page 3 with 10 items.
        this.pageSize = 10;
        this.data = data;
    }
}
