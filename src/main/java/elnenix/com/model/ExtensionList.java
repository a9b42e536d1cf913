/*
 * Holds a parsed list of extension rows. Gson fills "data" into extensionlistMains and maps each
 * element's "ID", "Name", "Department_name", "Ext_No" and "companyname" keys onto
 * ExtensionlistMain. Values are stored as read, with no checks.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExtensionList {

    @SerializedName("data")
    public ArrayList<ExtensionlistMain> extensionlistMains;

    public ArrayList<ExtensionlistMain> getExtensionlistMains() {
        return extensionlistMains;
    }

    public void setExtensionlistMains(ArrayList<ExtensionlistMain> extensionlistMains) {
        this.extensionlistMains = extensionlistMains;
    }

    public class ExtensionlistMain {

        /**
         * ID is an int, so a missing "ID" key yields 0 rather than null. JSON text that is not a
         * number here makes Gson fail the whole parse.
         */
        @SerializedName("ID")
        int ID;

        @SerializedName("Name")
        String Name;

        @SerializedName("Department_name")
        String Department_name;

        @SerializedName("Ext_No")
        String Ext_No;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDepartment_name() {
            return Department_name;
        }

        public void setDepartment_name(String Department_name) {
            this.Department_name = Department_name;
        }

        public String getExt_No() {
            return Ext_No;
        }

        public void setExt_No(String Ext_No) {
            this.Ext_No = Ext_No;
        }

        /**
         * Declared after the getters but mapped the same way; field order has no effect on how
         * Gson matches keys.
         */
        @SerializedName("companyname")
        String companyname;

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }
    }


}
