/*
 * Each element's "Manager_ID" and "Manager" keys land in ManagerListBean as Strings. The list
 * getter returns the stored list itself, so edits by a caller change this model.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of managers, each a ManagerListBean.
 */
public class Managerlist {

    @SerializedName("data")
    public ArrayList<ManagerListBean> managerListBeans;

    public ArrayList<ManagerListBean> getManagerListBeans() {
        return managerListBeans;
    }

    public void setManagerListBeans(ArrayList<ManagerListBean> managerListBeans) {
        this.managerListBeans = managerListBeans;
    }

    public class ManagerListBean{

        /**
         * The id is text, not a number; a key missing from an element leaves its field null.
         */
        @SerializedName("Manager_ID")
        String Manager_ID;

        @SerializedName("Manager")
        String Manager;

        public String getManager() {
            return Manager;
        }

        public void setManager(String manager) {
            Manager = manager;
        }

        public String getManager_ID() {
            return Manager_ID;
        }

        public void setManager_ID(String manager_ID) {
            Manager_ID = manager_ID;
        }
    }

}
