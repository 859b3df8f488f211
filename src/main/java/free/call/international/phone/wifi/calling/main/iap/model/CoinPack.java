/*
 * Describes a coin pack for sale; setAmount splits the amount into base and bonus coins, which the
 * getters read back.
 */
package free.call.international.phone.wifi.calling.main.iap.model;

public class CoinPack {

    private String productId;

    private int amount;
    private int bonus;
    private int base;
    private String title;

    public int getBonus() {
        return bonus;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // Base is six sevenths of amount, truncated: 7000 gives 6000 base and 1000 bonus; 100
        // gives 85 base and 15 bonus.
        base = (int) (amount / 7000d * 6000);
        bonus = this.amount - base;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getAmount() {
        return amount;
    }

    public int getBase() {
        return base;
    }

    public String getProductId() {
        return productId;
    }
}
