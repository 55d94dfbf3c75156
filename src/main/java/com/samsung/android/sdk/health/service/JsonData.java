package com.samsung.android.sdk.health.service;

import java.util.ArrayList;

/**
 * One member of a request body for Util.makeJsonBody: a value (bodyType 0) or an array of objects
 * (bodyType 1).
 */
class JsonData {
	int bodyType;
	String paramName;
	Object paramValue;
	ArrayList<ArrayList<JsonData>> subBody;

	JsonData(String name, Object value) {
		bodyType = 0;
		paramName = name;
		paramValue = value;
	}

	JsonData(String name, ArrayList<ArrayList<JsonData>> sub) {
		bodyType = 1;
		paramName = name;
		subBody = sub;
	}
}
