package de.raltadex.youtubequiz.Model;

/**
 * One star as the data server's JSON array gives it.
 */
public class StarDummy {
    private String name;
    private Integer abos;
    private String picture;

    public String getName() {
        return name;
    }

    public Integer getAbos() {
        return abos;
    }

    public String getPicture() {
        return picture;
    }
}
