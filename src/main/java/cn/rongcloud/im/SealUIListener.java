/*
 * Three argument-less click callbacks: system, company and email entries.
 */
package cn.rongcloud.im;

public interface SealUIListener {
    void systemClick();
    void companyClick();
    void emailClick();
}
