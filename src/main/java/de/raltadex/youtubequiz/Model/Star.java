/*
 * Persists stars, each with a name, an abos count and a picture URL, in the Stars table through
 * ActiveAndroid. Static queries pick random rows, optionally excluding one star, or list all stars
 * by name, and getPicture(int) rewrites the stored URL for a display size.
 */
package de.raltadex.youtubequiz.Model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Stars")
public class Star extends Model {
    @Column(name = "Name")
    public String name;

    @Column(name = "Abos")
    public Integer abos;

    @Column(name = "Picture")
    public String picture;

    public Star() {
        super();
    }

    public Star(String name, Integer abos, String picture) {
        this.name = name;
        this.abos = abos;
        this.picture = picture;
    }

    public static Star getRandom() {
        // Passing null means no star is excluded.
        return getRandom(null);
    }

    public static List<Star> getRandom(int limit) {
        // Random ordering with a limit gives up to limit distinct rows, so asking for 4 from 3
        // stored stars yields 3.
        return new Select().from(Star.class).limit(limit).orderBy("RANDOM()").execute();
    }

    public static Star getRandom(Star star) {
        if (star == null) {
            return new Select().from(Star.class).orderBy("RANDOM()").executeSingle();
        } else {
            // The ID filter keeps the given star out, so a second pick differs from the first.
            return new Select().from(Star.class).where("ID != ?", star.getId()).orderBy("RANDOM()").executeSingle();
        }
    }

    public static List<Star> getAll() {
        return new Select().from(Star.class).orderBy("Name ASC").execute();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Swaps the size segment of the stored picture URL for the requested size
    public String getPicture(int size) {
        // For example, a URL containing /s500 with size 88 becomes /s88, while a URL without that
        // segment comes back unchanged.
        return picture.replace("/s500", "/s" + size);
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getAbos() {
        return abos;
    }

    public void setAbos(Integer abos) {
        this.abos = abos;
    }
}
