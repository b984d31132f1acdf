package com.android.newjetson.bean;

/**
 * Reply of challenge.php when users are looked up by phone number (NetLink.getContact). Gson reads
 * it through Retrofit; no screen reads its fields, so it holds none.
 */
public class ContractInfoBean {
}
