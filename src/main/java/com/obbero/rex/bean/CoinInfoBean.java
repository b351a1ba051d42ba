package com.obbero.rex.bean;

/**
 * Introduction of a coin shown under the kline; issueDate is epoch milliseconds as a string and
 * the amounts are number strings.
 */
public class CoinInfoBean {
    /**
     * Field names are the JSON keys, waitePage spelling included; renaming any of them leaves it
     * null after parsing.
     */
    private String iconUrl;
    private String coinName;
    private String issueDate;
    /**
     * Number strings; parsing them as double can drop digits of large supplies, while BigDecimal
     * keeps them.
     */
    private String totalAmount;
    private String circulation;
    /** 白皮书 */
    private String waitePage;
    /** 官网 */
    private String homePage;
    /** 区块浏览器 */
    private String explore;
    private String introduction;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCirculation() {
        return circulation;
    }

    public String getWaitePage() {
        return waitePage;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getExplore() {
        return explore;
    }

    public String getIntroduction() {
        return introduction;
    }
}
