package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of managers. The field and accessors reuse the name
 * extensionlistMains even though the elements are ManagerListBean.
 */
public class Managerlist {

    @SerializedName("data")
    public ArrayList<ManagerListBean> extensionlistMains;

    public ArrayList<ManagerListBean> getExtensionlistMains() {
        return extensionlistMains;
    }

    public void setExtensionlistMains(ArrayList<ManagerListBean> extensionlistMains) {
        this.extensionlistMains = extensionlistMains;
    }

    public class ManagerListBean{

        /**
         * Manager_ID is kept as a String. Both fields stay null when their keys are missing.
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
