package com.vallanex.sniffing.bean;

import java.io.Serializable;

/**
 * Element type of the "update_data" JSON array that SPUtils.getUpdateInfo reads with Gson. No
 * code reads its fields, so it declares none.
 */
public class VersionUpdate implements Serializable {
}
