/*
 * Holds a balance snapshot: an overall valuation with its symbol and a list of per-coin AssetsBean
 * entries. Each entry carries locked, available and total amounts plus a withdrawal fee, a minimum
 * and a notice. Both classes are plain accessor pairs with no logic, so every amount arrives and
 * leaves as a String and callers must parse it before doing any arithmetic. Nothing is validated
 * or defaulted: reference fields stay null until set, and opened starts false.
 */
package com.obbero.rex.bean;

import java.io.Serializable;
import java.util.List;

public class BalancesBean {
    private String valuation;  //估值
    private String valuationSymbol;
    /**
     * Null until setAssets runs. The setter keeps the caller's list reference, so later changes to
     * that list show through getAssets.
     */
    private List<AssetsBean> assets;

    public String getValuation() {
        return valuation;
    }

    public String getValuationSymbol() {
        return valuationSymbol;
    }

    public void setValuationSymbol(String valuationSymbol) {
        this.valuationSymbol = valuationSymbol;
    }


    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }

    /**
     * Nested static class that implements Serializable on its own, while the outer BalancesBean
     * does not, so a single asset entry can be serialized without its parent.
     */
    public static class AssetsBean implements Serializable {
        /**币名称*/
        private String coinName;
        /**币种全称*/
        private String fullName;
        /**锁仓币*/
        private String lockBalance;
        /**可用*/
        private String normalBalance;
        /**
         * Kept as a separate string. Nothing here computes it from the locked and available
         * amounts, so it matches them only if whatever sets it keeps them in step.
         */
        private String totalBalance;
        /**提币手续费*/
        private String drawFees;
        /**最小提币数额*/
        private String minDraw;
        /**上下图标*/
        private String coinIcon1;
        private String coinIcon2;
        /**
         * Starts false and changes only through setOpened.
         */
        private boolean opened;
        private String withDrawNotice;

        public String getWithDrawNotice() {
            return withDrawNotice;
        }

        public void setWithDrawNotice(String withDrawNotice) {
            this.withDrawNotice = withDrawNotice;
        }

        public String getCoinIcon1() {
            return coinIcon1;
        }

        public void setCoinIcon1(String coinIcon1) {
            this.coinIcon1 = coinIcon1;
        }

        public String getCoinIcon2() {
            return coinIcon2;
        }

        public void setCoinIcon2(String coinIcon2) {
            this.coinIcon2 = coinIcon2;
        }

        public boolean isOpened() {
            return opened;
        }

        public void setOpened(boolean opened) {
            this.opened = opened;
        }

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public String getDrawFees() {
            return drawFees;
        }

        public void setDrawFees(String drawFees) {
            this.drawFees = drawFees;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getLockBalance() {
            return lockBalance;
        }

        public void setLockBalance(String lockBalance) {
            this.lockBalance = lockBalance;
        }

        public String getMinDraw() {
            return minDraw;
        }

        public void setMinDraw(String minDraw) {
            this.minDraw = minDraw;
        }

        public String getNormalBalance() {
            return normalBalance;
        }

        public void setNormalBalance(String normalBalance) {
            this.normalBalance = normalBalance;
        }

        public String getTotalBalance() {
            return totalBalance;
        }

        public void setTotalBalance(String totalBalance) {
            this.totalBalance = totalBalance;
        }
    }
}
