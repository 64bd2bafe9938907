/*
 * Holds one order line (design, quality, chart number, grade, quantity, rate and remarks) as
 * strings that the constructor stores and the getters return unchanged.
 */
package normelin.com.kreonNarayan;

public class ClassOrder_status {
    String design;
    String quality;
    String chartno;
    String grade;
    String qty;
    String rate;
    String remarks;

    /**
     * Parameters follow the field order, and nothing is validated, so null or empty strings are
     * kept exactly as passed.
     */
    public ClassOrder_status(String design, String quality, String chartno, String grade, String qty, String rate, String remarks) {
        this.design = design;
        this.quality = quality;
        this.chartno = chartno;
        this.grade = grade;
        this.qty = qty;
        this.rate = rate;
        this.remarks = remarks;
    }

    public String getDesign() {
        return design;
    }

    public String getQuality() {
        return quality;
    }

    public String getChartno() {
        return chartno;
    }

    public String getGrade() {
        return grade;
    }

    public String getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
    }

    public String getRemarks() {
        return remarks;
    }

}
