/*
 * Callbacks a view implements to show loading and report request results.
 */
package com.obbero.rex.base;

public interface BaseViewHasNoNet {
    //显示progress
    void showProgress();

    //隐藏progress
    void hideProgress();

    //成功
    void netSuccess();

    //失败
    void netError(Throwable error);

}
