/*
 * Holds one picker row as seven strings, each with a getter. The stock-filter loaders put a row's
 * label in name and its id in every other field, so getId, getBroker, getBrokid, getTrans,
 * getTransid and getCity then return the same id.
 */
package normelin.com.kreonNarayan;

public class ClassAdapter {

    String name;
    String id;
    String broker;
    String brokid;
    String trans;
    String transid;
    String city;


    /**
     * Arguments are stored in order without checks, so a null column value passes straight
     * through.
     */
    public ClassAdapter(String name, String id, String broker, String brokid, String trans, String transid, String city) {
        this.name = name;
        this.id = id;
        this.broker = broker;
        this.brokid = brokid;
        this.trans = trans;
        this.transid = transid;
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getBroker() {
        return broker;
    }

    public String getBrokid() {
        return brokid;
    }

    public String getTrans() {
        return trans;
    }

    public String getTransid() {
        return transid;
    }

    public String getCity() {
        return city;
    }


}
