/*
 * Gson turns each element of the "data" array into a PattyCashMain and each account's
 * "currencyMains" array into CurrencyMain pairs, so one account can carry a balance in several
 * currencies. Amounts stay Strings, and summing or comparing them needs parsing by the caller.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of petty cash accounts, each with its balance per currency.
 */
public class PattyCash {

    @SerializedName("data")
    public ArrayList<PattyCashMain> pattyCashMains;

    public ArrayList<PattyCashMain> getPattyCashMains() {
        return pattyCashMains;
    }

    public class PattyCashMain {
        @SerializedName("name")
        String name;
        @SerializedName("note1")
        String note1;
        @SerializedName("note2")
        String note2;
        @SerializedName("note3")
        String note3;
        /**
         * The account number; its transactions are asked for with it.
         */
        @SerializedName("accnum")
        String accnum;
        /**
         * Null, not empty, when the account object lacks "currencyMains", so loops over it need a
         * check first.
         */
        @SerializedName("currencyMains")
        ArrayList<CurrencyMain> currencyMains;

        public String getName() {
            return name;
        }

        public String getNote1() {
            return note1;
        }

        public String getNote2() {
            return note2;
        }

        public String getNote3() {
            return note3;
        }

        public String getAccnum() {
            return accnum;
        }

        public ArrayList<CurrencyMain> getCurrencyMains() {
            return currencyMains;
        }

        public class CurrencyMain {
            @SerializedName("currency")
            String currency;
            /**
             * The balance as text for the currency beside it; it is never parsed here.
             */
            @SerializedName("amount")
            String amount;

            public String getCurrency() {
                return currency;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
