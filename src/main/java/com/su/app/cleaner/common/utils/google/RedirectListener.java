package com.su.app.cleaner.common.utils.google;

public interface RedirectListener {
    /**
     * 无效的下载链接
     */
    int CODE_INVALID = 0x01;
    /**
     * 超出最大跳转限制
     */
    int CODE_MAX_REDIRECT = 0x02;
    /**
     * 跳转失败
     */
    int CODE_ERROR = 0x03;
    /**
     * 返回正常的URL
     */
    int CODE_URL = 0x04;

    /**
     * result is the final URL, or the starting URL for the max-redirect and error codes.
     */
    void onResult(int code, String result);

    void onMarketUrl(String url);

    void onComplete();
}
