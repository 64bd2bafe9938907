/*
 * Holds one order-status record as eleven strings; the constructor stores each argument in its
 * field and each getter returns one field unchanged, with no parsing or checks.
 */
package normelin.com.kreonNarayan;

public class ClassOrderStatus {
    /**
     * Fields are package-private, so classes in this package can read or replace them without
     * going through the getters.
     */
    String orderno;
    String quality;
    String date;
    String party;
    String qty;
    String designno;
    String order;
    String balance;
    String status;
    String canstock;
    String subrowid;

    /**
     * Arguments go to fields by name, not by position: date is second, party third and quality
     * fourth here, unlike the field order above, so callers must follow this signature.
     */
    public ClassOrderStatus(String orderno, String date, String party, String quality, String designno, String order, String qty, String balance, String status, String canstock, String subrowid) {
        this.orderno = orderno;
        this.quality = quality;
        this.date = date;
        this.party = party;
        this.qty = qty;
        this.designno = designno;
        this.order = order;
        this.balance = balance;
        this.status = status;
        this.canstock = canstock;
        this.subrowid = subrowid;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getQuality() {
        return quality;
    }

    public String getDate() {
        return date;
    }

    public String getParty() {
        return party;
    }

    public String getQty() {
        return qty;
    }

    public String getDesignno() {
        return designno;
    }

    public String getOrder() {
        return order;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getCanstock() {
        return canstock;
    }

    public String getSubrowid() {
        return subrowid;
    }

}
