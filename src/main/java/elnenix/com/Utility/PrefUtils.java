/*
 * Static helpers that keep whole model objects in named preference files through
 * ComplexPreferences, and boolean dialog flags in plain SharedPreferences. The current user, the
 * main category data and the employee list each have a set, get and clear method. All three
 * methods of a group share one file name, and set and get also share one key, so a get finds only
 * what the matching set stored. Set and clear both end with commit. The dialog flags live in the
 * "dayStatus" file, one boolean per key.
 */
package elnenix.com.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import elnenix.com.model.ModelData_Home_Main_Category;
import elnenix.com.model.SayThankAllEmpList_Model;
import elnenix.com.model.UserDetail;

public class PrefUtils {

	/**
	 * The user is stored in "user_prefs" under "current_user_value"; getCurrentUser reads the same
	 * file and key.
	 */
	public static void setCurrentUser(UserDetail currentUser, Context c) {
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "user_prefs", Context.MODE_PRIVATE);
		complexPreferences.putObject("current_user_value", currentUser);
		complexPreferences.commit();
	}

	public static UserDetail getCurrentUser(Context c){
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "user_prefs", Context.MODE_PRIVATE);
		return complexPreferences.getObject("current_user_value", UserDetail.class);
	}

	/**
	 * This clears through the "user_prefs" instance and then commits.
	 */
	public static void clearCurrentUser(Context c) {
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "user_prefs", Context.MODE_PRIVATE);
		complexPreferences.clearObject();
		complexPreferences.commit();
	}

	/**
	 * The flag is stored under the given key in the "dayStatus" file; every caller passes "dayStatus".
	 */
	public static void setDialogPref(boolean flag,Context c,String key) {

		SharedPreferences pref = c.getSharedPreferences("dayStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously; its boolean result is not checked.
		editor.putBoolean(key, flag).commit();
	}

	// Get the stored dialog flag for the key, true if none is stored
	public static boolean getDialogPref(Context c,String key) {
		SharedPreferences pref = c.getSharedPreferences("dayStatus", Context.MODE_PRIVATE);
		return pref.getBoolean(key, true);
	}


	/**
	 * Sub_Category reads this data back through getMainCategory, so this file and key must stay in
	 * step with that method.
	 */
	public static void setMaincategory(ModelData_Home_Main_Category data, Context c) {
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "main_category_prefs", Context.MODE_PRIVATE);
		complexPreferences.putObject("main_category_value", data);
		complexPreferences.commit();
	}

	public static ModelData_Home_Main_Category getMainCategory(Context c){
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "main_category_prefs", Context.MODE_PRIVATE);
		// The stored value is read back as ModelData_Home_Main_Category.
		return complexPreferences.getObject("main_category_value",
				ModelData_Home_Main_Category.class);
	}

	public static void clearMaincatgory(Context c) {
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "main_category_prefs", Context.MODE_PRIVATE);
		complexPreferences.clearObject();
		complexPreferences.commit();
	}


	/**
	 * The employee list has its own file, "set_all_emplist_pref", under the key "set_all_emplist".
	 */
	public static void set_all_emplist(SayThankAllEmpList_Model data, Context c) {
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "set_all_emplist_pref", Context.MODE_PRIVATE);
		complexPreferences.putObject("set_all_emplist", data);
		complexPreferences.commit();
	}

	public static SayThankAllEmpList_Model get_all_emplist(Context c){
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "set_all_emplist_pref", Context.MODE_PRIVATE);
		return complexPreferences.getObject("set_all_emplist",
				SayThankAllEmpList_Model.class);
	}

	public static void clear_all_emplist(Context c) {
		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(c, "set_all_emplist_pref", Context.MODE_PRIVATE);
		complexPreferences.clearObject();
		complexPreferences.commit();
	}

}
