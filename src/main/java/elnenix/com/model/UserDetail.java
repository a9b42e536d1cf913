/*
 * Holds the signed-in employee's profile as Gson maps it, with four nested beans for company,
 * department, role and manager, each parsed from its own JSON object. Most fields are
 * package-private and exposed through getters. password and state are public and have no getter,
 * so other code reads or sets them directly. Any key missing from the JSON leaves its field, or a
 * whole nested bean, null, so chains such as getRoleBean().getRole_id() need a null check at each
 * step.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the logged-in employee, as the server answers `login` and `user_detail` (a bare
 * object) and as PrefUtils stores it. employee_code, password and state are read as fields.
 */
public class UserDetail {

    @SerializedName("employee_master_id")
    String employee_master_id;
    /**
     * employee_code can be reached both through the public field and through getEmployee_code, so
     * a value set on the field shows through the getter.
     */
    @SerializedName("employee_code")
    public String employee_code;
    @SerializedName("password")
    public String password;
    @SerializedName("firstname")
    String firstname;
    @SerializedName("lastname")
    String lastname;
    @SerializedName("fullname")
    String fullname;
    @SerializedName("email_id")
    String email_id;
    @SerializedName("birth_date")
    String birth_date;
    @SerializedName("location")
    String location;
    @SerializedName("mob_num")
    String mob_num;
    @SerializedName("marital_status")
    String marital_status;
    @SerializedName("gender")
    String gender;
    @SerializedName("under_manager_id")
    String under_manager_id;
    @SerializedName("sub_department")
    String sub_department;
    @SerializedName("employee_ref_code")
    String employee_ref_code;
    @SerializedName("state")
    public String state;
    /**
     * Each nested bean stays null when its key is missing from the user object.
     */
    @SerializedName("companyListBean")
    CompanyListBean companyListBean;
    @SerializedName("departmentBean")
    DepartmentBean departmentBean;
    @SerializedName("roleBean")
    RoleBean roleBean;
    @SerializedName("managerBean")
    ManagerBean managerBean;

    public String getEmployee_master_id() {
        return employee_master_id;
    }

    public String getEmployee_code() {
        return employee_code;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getLocation() {
        return location;
    }

    public String getMob_num() {
        return mob_num;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getGender() {
        return gender;
    }

    public String getUnder_manager_id() {
        return under_manager_id;
    }

    public String getSub_department() {
        return sub_department;
    }

    public String getEmployee_ref_code() {
        return employee_ref_code;
    }

    public CompanyListBean getCompanyListBean() {
        return companyListBean;
    }

    public DepartmentBean getDepartmentBean() {
        return departmentBean;
    }

    public RoleBean getRoleBean() {
        return roleBean;
    }

    public ManagerBean getManagerBean() {
        return managerBean;
    }

    /**
     * The id inside is public, like the top-level fields that other code reads directly.
     */
    public class CompanyListBean {
        /**
         * "1".."8"; sent back as companyId and picks the photo folder.
         */
        @SerializedName("company_list_id")
        public String company_list_id;
        @SerializedName("company_code")
        String company_code;

        public String getCompany_list_id() {
            return company_list_id;
        }

        public String getCompany_code() {
            return company_code;
        }
    }

    public class DepartmentBean {
        @SerializedName("department_name")
        String department_name;

        public String getDepartment_name() {
            return department_name;
        }
    }

    public class RoleBean {
        /**
         * "102" shows vehicle tracking; role_type is the designation.
         */
        @SerializedName("role_id")
        String role_id;
        @SerializedName("role_type")
        String role_type;

        public String getRole_id() {
            return role_id;
        }

        public String getRole_type() {
            return role_type;
        }
    }

    public class ManagerBean {
        /**
         * "99" marks an employee who is not a manager.
         */
        @SerializedName("manager_id")
        String manager_id;

        public String getManager_id() {
            return manager_id;
        }
    }
}
