/*
 * Plain holder for one grid cell: sub-category id, title, description and image, all kept as
 * strings and returned unchanged by the getters.
 */
package elnenix.com.Inventory;

/**
 * One sub-category cell of the FragmentChild grid.
 */
public class Model_gridview_fragment1 {
    private String sub_id;
    private String title;
    private String description;
    /**
     * Unlike Cart_datamodel, the image is a String rather than raw bytes.
     */
    private String img;

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
