/*
 * Holds a two-level category tree. Gson reads "data" into MainCategory objects, and each one's
 * "category" array into SubCategory objects. Both levels map "name" to title and read "image_icon"
 * and "description" by the same name, but ids come from "inventory_master_id" at the top level and
 * "inventory_category_id" below. All three classes implement Serializable, so a whole tree can be
 * written with Java serialization.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelData_Home_Main_Category implements Serializable {
    @SerializedName("data")
    public ArrayList<MainCategory> mainCategories;

    public ArrayList<MainCategory> getMainCategories() {
        return mainCategories;
    }

    /**
     * As a non-static inner class, each MainCategory carries a hidden reference to its outer
     * object. That is why the outer class must also be Serializable for Java serialization of a
     * MainCategory to succeed.
     */
    public class MainCategory implements Serializable {
        @SerializedName("inventory_master_id")
        public String cate_id;
        @SerializedName("name")
        public String title;
        @SerializedName("image_icon")
        public String image_icon;
        @SerializedName("description")
        public String description;

        @SerializedName("category")
        public ArrayList<SubCategory> subCategoryArrayList;

        public String getTitle() {
            return title;
        }

        public String getImage_icon() {
            return image_icon;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getDescription() {
            return description;
        }

        public ArrayList<SubCategory> getSubCategoryArrayList() {
            return subCategoryArrayList;
        }

        public class SubCategory implements Serializable {

            @SerializedName("inventory_category_id")
            public String sub_cate_id;
            @SerializedName("name")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("image_icon")
            public String image_icon;

            public String getSub_cate_id() {
                return sub_cate_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImage_icon() {
                return image_icon;
            }
        }
    }
}
