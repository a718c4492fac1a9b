/*
 * One-method handler taking a value of type T; TitleBar's back press passes null.
 */
package cn.com.valmevo.qcxtaxick.common;

public interface Callback<T> {
    void handle(T obj);
}
