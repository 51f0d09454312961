/*
 * Hit categories, each carrying a short code string that getValue returns unchanged.
 */
package unnamed;

public enum HitType {

    SITE("st"),
    EVENT("ev"),
    TIMING("tm"),
    CAMPAIGN("cp"),
    ECOMMERCE("ec"),
    EXCEPTION("ex"),
    NCLICK("nclicks");


    private String value;


    HitType(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
