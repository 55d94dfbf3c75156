/*
 * Talks to a health server for the app. requestLogin is expected first: it stores the context that
 * post hands to HttpConnector, and the token, app id and user id that headers() adds. Each record
 * method either builds a JsonData list by hand or lets toJson reflect over a nested record class.
 * The list then goes to post, which funnels parsing errors, transport failures and cancellation
 * into one Result. Read calls go the other way, with fromJson filling a fresh record from the
 * answer's JSON. The field names of the nested classes are the JSON member names in both
 * directions.
 */
package com.samsung.android.sdk.health.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.IOnUploadListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Client of the health server. requestLogin takes the signed-in user's token from the account app
 * and points HttpConnector at the user's region; every other call posts a record as JSON and
 * reports the result on the main thread: 1 for success, or the server's error code in subEvent.
 */
public class ShealthServiceManager {
	/**
	 * Tag for Log.debug, used once a login completes.
	 */
	private static final String TAG = "ShealthServiceManager";

	/** Whether the server is reached with the account app's sign-in. */
	static boolean isSamsungAccountLogin = true;
	/** Whether the host is chosen by the user's country; otherwise endpointAddress names it. */
	static boolean isPRD = true;
	/**
	 * Read from HttpConnector.endpointAddress once, when this class is initialised. It is static,
	 * so every manager shares it, and requestLogin passes it to HttpConnector.initialize.
	 */
	static HttpConnector.EndpointAddress endpointAddress = HttpConnector.endpointAddress;

	/**
	 * The request goes out with this action, and the receiver in requestLogin listens only for the
	 * response action below.
	 */
	private static final String ACTION_REQUEST_ACCESS_TOKEN = "com.msc.action.ACCESSTOKEN_V02_REQUEST";
	private static final String ACTION_RESPONSE_ACCESS_TOKEN = "com.msc.action.ACCESSTOKEN_V02_RESPONSE";
	/**
	 * requestLogin confines its request broadcast to this package through setPackage.
	 */
	private static final String ACCOUNT_PACKAGE = "com.osp.app.signin";
	/**
	 * Reported to record listeners on success.
	 */
	private static final int SUCCESS = 1;
	/**
	 * Serves both as the account app's success result_code, compared in requestLogin, and as the
	 * event requestLogin reports on success.
	 */
	private static final int LOGIN_SUCCESS = -1;
	/**
	 * Reported on failure; it is also the default when the answer lacks result_code.
	 */
	private static final int FAILURE = 0;

	/**
	 * Set only by requestLogin; post passes it to HttpConnector, so it is null for any JSON
	 * request made before login.
	 */
	private Context mContext;
	private String mAppId;
	/**
	 * headers() sends the token, app id and user id once the token is non-null.
	 */
	private String mAccessToken;
	private String mUserId;

	/**
	 * event is -1 on success, and 0 or the account app's own result code on failure; eventDesc is
	 * the text login or an error message.
	 */
	public interface LoginRequestListener {
		void onResponse(int event, String eventDesc);
	}

	/**
	 * onProgress passes current and total through from HttpConnector; onResponse reports 1, or 0
	 * with an error code.
	 */
	public interface UploadListener {
		void onResponse(int event, String subEvent);

		void onProgress(long current, long total);
	}

	/**
	 * response is null on failure, and also on success when the answer has no profile object.
	 */
	public interface UserProfileInfoRequestListener {
		void onResponse(int event, String subEvent, UserProfileInfo response);
	}

	/**
	 * event is 1 with a null subEvent, or 0 with a server code, the text cancelled or an
	 * exception's text.
	 */
	public interface UpdateListener {
		void onResponse(int event, String subEvent);
	}

	public interface DeleteListener {
		void onResponse(int event, String subEvent);
	}

	/**
	 * On success the list is never null, though it may be empty; on failure it is null.
	 */
	public interface WalkInfoRequestListener {
		void onResponse(int event, String subEvent, ArrayList<DailyWalkSummaryInfo> response);
	}

	/**
	 * Asks the account app for the signed-in user's token, user id, country and mcc, the way the
	 * app itself asks for them, then initialises HttpConnector for that country. Success is -1; a
	 * failure hands on the account app's result code and message.
	 */
	public void requestLogin(String clientId, String clientSecret, Context context, final LoginRequestListener listener) {
		// Keeping the application context means the receiver is registered and later unregistered
		// on the same Context, whatever the caller passed; post reuses it.
		mContext = context.getApplicationContext();
		// The client id later becomes the x-osp-appId header.
		mAppId = clientId;
		// The receiver is registered before the request is broadcast, so an answer that arrives
		// quickly is still received.
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Each receiver removes itself on the first answer it gets, so it handles one
				// response; calling requestLogin again registers a new receiver.
				mContext.unregisterReceiver(this);
				int resultCode = intent.getIntExtra("result_code", FAILURE);
				// Success needs both result_code -1 and a token, so a -1 answer without
				// access_token still counts as a failure.
				if (resultCode != LOGIN_SUCCESS || intent.getStringExtra("access_token") == null) {
					// A -1 code is turned into 0 here, so a listener never sees -1 with a failure;
					// other codes pass through, and a missing result_code reads as 0.
					listener.onResponse(resultCode == LOGIN_SUCCESS ? FAILURE : resultCode, intent.getStringExtra("error_message"));
					return;
				}
				// The token and user id are stored before initialize runs, so they stay set even
				// when initialize throws and FAILURE is reported.
				mAccessToken = intent.getStringExtra("access_token");
				mUserId = intent.getStringExtra("user_id");
				try {
					// cc and mcc come from the extras asked for in the request's additional list;
					// isPRD and endpointAddress are the static settings above.
					HttpConnector.initialize(isPRD, intent.getStringExtra("cc"), intent.getStringExtra("mcc"), endpointAddress);
				} catch (NetException e) {
					// The NetException's message, not a server code, goes to the listener here.
					listener.onResponse(FAILURE, e.getMessage());
					return;
				}
				Log.debug(TAG, "login done");
				listener.onResponse(LOGIN_SUCCESS, "login");
			}
		}, new IntentFilter(ACTION_RESPONSE_ACCESS_TOKEN));

		Intent request = new Intent(ACTION_REQUEST_ACCESS_TOKEN);
		request.putExtra("client_id", clientId);
		request.putExtra("client_secret", clientSecret);
		request.putExtra("mypackage", mContext.getPackageName());
		request.putExtra("OSP_VER", "OSP_02");
		request.putExtra("MODE", "BACKGROUND");
		// The receiver reads user_id, cc and mcc from the answer; email_id is requested as well.
		request.putExtra("additional", new String[] { "user_id", "email_id", "mcc", "cc" });
		// setPackage confines delivery of the request, with its client id and secret, to receivers
		// in ACCOUNT_PACKAGE.
		request.setPackage(ACCOUNT_PACKAGE);
		mContext.sendBroadcast(request);
	}

	public void requestUserProfileInfo(final UserProfileInfoRequestListener listener) {
		// The body is empty, so only the headers go with the request.
		post("profile/get", new ArrayList<JsonData>(), new Result() {
			void onSuccess(JSONObject response) throws Exception {
				JSONObject profile = response.optJSONObject("profile");
				// A missing profile member gives SUCCESS with a null profile; a malformed one
				// throws from fromJson, and post turns that into FAILURE.
				listener.onResponse(SUCCESS, null, profile == null ? null : fromJson(profile, UserProfileInfo.class));
			}

			void onFailure(String code) {
				listener.onResponse(FAILURE, code, null);
			}
		});
	}

	public void updateUserProfileInfo(UserProfileInfo profile, UpdateListener listener) {
		// toJson sends every set field of the profile, including updateTime and profileImageURL
		// when they hold values.
		post("profile/set", toJson(profile), update(listener));
	}

	/**
	 * Uploads the photo as the profile's image, reporting the bytes sent as it goes.
	 */
	public void uploadUserProfileImage(String completeFilePath, final UploadListener listener) {
		try {
			// Unlike post, this constructor takes no context and takes a file path instead of a
			// JSON body; the headers still carry content-type application/json.
			new HttpConnector("profile/image/upload", headers(), completeFilePath, new IOnUploadListener() {
				public void onProgress(long requestId, int privateId, long current, long total, Object tag) {
					listener.onProgress(current, total);
				}

				public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
					// The server's answer is not parsed: any response counts as success.
					listener.onResponse(SUCCESS, null);
				}

				public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag) {
					// errorCode pulls a server code out of the exception message when the message
					// holds JSON.
					listener.onResponse(FAILURE, errorCode(ex));
				}
			});
		} catch (NetException e) {
			// A NetException thrown by the constructor itself is reported the same way as one
			// delivered later.
			listener.onResponse(FAILURE, errorCode(e));
		}
	}

	public void deleteUserProfileImage(DeleteListener listener) {
		// The body is empty, as in requestUserProfileInfo.
		post("profile/image/delete", new ArrayList<JsonData>(), delete(listener));
	}

	/**
	 * Hands back every daily summary, with its walks, whose day overlaps start to end.
	 */
	public void requestWalkInfo(int type, GregorianCalendar start, GregorianCalendar end, final WalkInfoRequestListener listener) {
		ArrayList<JsonData> body = new ArrayList<JsonData>();
		body.add(new JsonData("type", type));
		// start and end are formatted with DATE_TYPE_DEFAULT, the same choice toJson makes for
		// every date field except birthDate.
		body.add(new JsonData("startTime", Util.convertGregorianCalendarToString(start, Util.DATE_TYPE_DEFAULT)));
		body.add(new JsonData("endTime", Util.convertGregorianCalendarToString(end, Util.DATE_TYPE_DEFAULT)));
		post("walk/get", body, new Result() {
			void onSuccess(JSONObject response) throws Exception {
				ArrayList<DailyWalkSummaryInfo> summaries = new ArrayList<DailyWalkSummaryInfo>();
				JSONArray list = response.optJSONArray("walkSummaryList");
				// A missing walkSummaryList ends the loop at once, so the listener gets an empty
				// list, not null. Each element must be a JSON object, or getJSONObject throws and
				// the whole call fails.
				for (int i = 0; list != null && i < list.length(); i++) {
					summaries.add(fromJson(list.getJSONObject(i), DailyWalkSummaryInfo.class));
				}
				listener.onResponse(SUCCESS, null, summaries);
			}

			void onFailure(String code) {
				listener.onResponse(FAILURE, code, null);
			}
		});
	}

	public void updateWalkInfo(DailyWalkSummaryInfo summary, UpdateListener listener) {
		post("walk/set", toJson(summary), update(listener));
	}

	/**
	 * Deletes the daily summaries, and their walks, created at the given times.
	 */
	public void deleteWalkInfo(String appId, List<GregorianCalendar> createTimes, DeleteListener listener) {
		// Each create time becomes its own one-member record, so makeJsonBody writes
		// createTimeList as an array of objects with one createTime each; an empty createTimes
		// sends an empty array.
		ArrayList<ArrayList<JsonData>> times = new ArrayList<ArrayList<JsonData>>();
		for (GregorianCalendar createTime : createTimes) {
			ArrayList<JsonData> time = new ArrayList<JsonData>();
			time.add(new JsonData("createTime", Util.convertGregorianCalendarToString(createTime, Util.DATE_TYPE_DEFAULT)));
			times.add(time);
		}
		ArrayList<JsonData> body = new ArrayList<JsonData>();
		// This appId comes from the caller, not from mAppId, which only feeds the header.
		body.add(new JsonData("appId", appId));
		body.add(new JsonData("createTimeList", times));
		post("walk/delete", body, delete(listener));
	}

	public void updateSleepInfo(SleepInfo sleep, UpdateListener listener) {
		post("sleep/set", toJson(sleep), update(listener));
	}

	public void updateHeartRateInfo(HeartRateDataInfoList heartRate, UpdateListener listener) {
		post("heartrate/set", toJson(heartRate), update(listener));
	}

	public void updateUserGoalInfo(String appId, List<GoalInfo> goals, UpdateListener listener) {
		ArrayList<JsonData> body = new ArrayList<JsonData>();
		body.add(new JsonData("appId", appId));
		// Each GoalInfo goes through toJson, so only its set fields appear in its object.
		body.add(new JsonData("goalList", toJsonList(goals)));
		post("goal/set", body, update(listener));
	}

	public void updateExerciseActivityInfo(ExerciseActivitySummaryInfo exercise, UpdateListener listener) {
		post("exercise/set", toJson(exercise), update(listener));
	}

	/**
	 * What a request does with the server's answer; both run on the main thread.
	 */
	private abstract static class Result {
		/**
		 * Declared to throw so that errors from fromJson or from JSON reads reach post, which
		 * turns them into onFailure.
		 */
		abstract void onSuccess(JSONObject response) throws Exception;

		abstract void onFailure(String code);
	}

	/**
	 * update and delete build the same callbacks; they exist separately only because
	 * UpdateListener and DeleteListener are distinct types.
	 */
	private static Result update(final UpdateListener listener) {
		return new Result() {
			void onSuccess(JSONObject response) {
				listener.onResponse(SUCCESS, null);
			}

			void onFailure(String code) {
				listener.onResponse(FAILURE, code);
			}
		};
	}

	private static Result delete(final DeleteListener listener) {
		return new Result() {
			void onSuccess(JSONObject response) {
				listener.onResponse(SUCCESS, null);
			}

			void onFailure(String code) {
				listener.onResponse(FAILURE, code);
			}
		};
	}

	/**
	 * Builds a fresh map for each request. Before login only content-type is set; once a token is
	 * held, the three account headers are added, with whatever value mUserId holds.
	 */
	private HashMap<String, String> headers() {
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("content-type", "application/json");
		if (mAccessToken != null) {
			header.put("Authorization", mAccessToken);
			header.put("x-osp-appId", mAppId);
			header.put("x-osp-userId", mUserId);
		}
		return header;
	}

	/**
	 * Every JSON request passes through here: Util.makeJsonBody turns the body into text, and each
	 * outcome HttpConnector reports maps to exactly one Result call.
	 */
	private void post(String api, List<JsonData> body, final Result result) {
		try {
			new HttpConnector(mContext, api, headers(), Util.makeJsonBody(body), new IOnResponseListener() {
				public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
					try {
						// The response is expected as a String; anything else throws
						// ClassCastException, which reaches onFailure with its text.
						String text = (String) response;
						// An empty answer is parsed as an empty object, so a call whose response
						// has no body still succeeds. A null response throws at isEmpty and is
						// reported as java.lang.NullPointerException.
						result.onSuccess(new JSONObject(text.isEmpty() ? "{}" : text));
					} catch (Exception e) {
						// This also catches exceptions from onSuccess, including fromJson errors,
						// so a bad answer becomes a failure whose code is the exception's
						// toString.
						result.onFailure(e.toString());
					}
				}

				public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
					result.onFailure(errorCode(ex));
				}

				public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
					// A cancellation is reported as a failure with the literal code cancelled.
					result.onFailure("cancelled");
				}
			});
		} catch (Exception e) {
			// Covers exceptions thrown while building the body or the connector: a NetException is
			// searched for a server code, and anything else is reported by its toString.
			result.onFailure(e instanceof NetException ? errorCode((NetException) e) : e.toString());
		}
	}

	/**
	 * The server's error code, such as WRK_5011, from the answer carried in the exception;
	 * otherwise the exception's own message.
	 */
	private static String errorCode(NetException e) {
		// String.valueOf turns a null message into the text null, so indexOf below always has a
		// string to search.
		String message = String.valueOf(e.getMessage());
		// Everything from the first brace on is parsed. For the message 400
		// {"code":"E1","msg":"x"}, start is 4 and the result is E1.
		int start = message.indexOf('{');
		if (start != -1) {
			try {
				return new JSONObject(message.substring(start)).getString("code");
			} catch (Exception ignored) {
			}
		}
		// Reached when there is no brace, when the text from the brace on is not JSON, or when it
		// has no code member.
		return message;
	}

	/**
	 * The set fields of a record as a request body: dates as yyyyMMddHHmmssSSS (a birth date as
	 * yyyyMMdd), time zones as the server's offset in seconds, lists as arrays of records. Unset
	 * and empty fields are left out.
	 */
	private static ArrayList<JsonData> toJson(Object record) {
		ArrayList<JsonData> body = new ArrayList<JsonData>();
		// getDeclaredFields covers only the record's own class and returns fields in no guaranteed
		// order, so member order in the body may vary. The fields are package-private in this
		// package, so field.get needs no setAccessible.
		for (Field field : record.getClass().getDeclaredFields()) {
			Object value;
			try {
				value = field.get(record);
			} catch (IllegalAccessException e) {
				// toJson runs before post is entered, so this exception propagates to whoever
				// called the update method rather than reaching a listener.
				throw new IllegalStateException(e);
			}
			// Only null and the empty string are skipped, so a number set to zero is sent:
			// setTotalStep(0) sends totalStep 0, while an untouched totalStep is left out.
			if (value == null || "".equals(value)) {
				continue;
			}
			// The Java field name is the JSON member name, so renaming a field changes what the
			// server receives and what fromJson reads.
			String name = field.getName();
			// Lists are checked first, and each element gets its own member list through
			// toJsonList, so nested records such as WalkInfo are written the same way.
			if (value instanceof List) {
				body.add(new JsonData(name, toJsonList((List<?>) value)));
			} else if (value instanceof GregorianCalendar) {
				// Only a field named birthDate uses DATE_TYPE_YMD; every other calendar field uses
				// DATE_TYPE_DEFAULT.
				body.add(new JsonData(name, Util.convertGregorianCalendarToString((GregorianCalendar) value,
						"birthDate".equals(name) ? Util.DATE_TYPE_YMD : Util.DATE_TYPE_DEFAULT)));
			} else if ("timeZone".equals(name)) {
				// Matched by name, not by type; the cast holds because every timeZone field of the
				// records is a String.
				body.add(new JsonData(name, Util.convertTimeZoneToServer((String) value)));
			} else {
				// Numbers and strings go in as they are, as their boxed values.
				body.add(new JsonData(name, value));
			}
		}
		return body;
	}

	/**
	 * An empty records list gives an empty result, which becomes an empty array.
	 */
	private static ArrayList<ArrayList<JsonData>> toJsonList(List<?> records) {
		ArrayList<ArrayList<JsonData>> list = new ArrayList<ArrayList<JsonData>>();
		for (Object record : records) {
			list.add(toJson(record));
		}
		return list;
	}

	/**
	 * A record from the server's JSON, the reverse of toJson.
	 */
	private static <T> T fromJson(JSONObject json, Class<T> type) throws Exception {
		// newInstance uses the public no-argument constructor that each nested record class has by
		// default; fields the JSON lacks stay null.
		T record = type.newInstance();
		for (Field field : type.getDeclaredFields()) {
			String name = field.getName();
			if (!json.has(name)) {
				continue;
			}
			Class<?> fieldType = field.getType();
			Object value;
			// An exact type match, so this branch applies only to fields declared as List, as
			// every list field here is.
			if (fieldType == List.class) {
				// The element class comes from the field's generic type, for example WalkInfo for
				// walkInfoList, and each array item is parsed recursively.
				Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				JSONArray array = json.getJSONArray(name);
				ArrayList<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					list.add(fromJson(array.getJSONObject(i), element));
				}
				value = list;
			} else if (fieldType == GregorianCalendar.class) {
				// Uses the same format choice as toJson: DATE_TYPE_YMD for birthDate only.
				value = Util.convertStringDateToGregorianCalendar(json.getString(name),
						"birthDate".equals(name) ? Util.DATE_TYPE_YMD : Util.DATE_TYPE_DEFAULT);
			} else if ("timeZone".equals(name)) {
				// convertTimeZoneToLocal is the inbound counterpart of the convertTimeZoneToServer
				// call in toJson.
				value = Util.convertTimeZoneToLocal(json.getString(name));
			} else if (fieldType == Integer.class) {
				// Numbers are read as text and then parsed: 120 gives "120" and then 120, while
				// 12.5 in an Integer field throws NumberFormatException, which post reports as a
				// failure.
				value = Integer.valueOf(json.getString(name));
			} else if (fieldType == Long.class) {
				value = Long.valueOf(json.getString(name));
			} else if (fieldType == Float.class) {
				value = Float.valueOf(json.getString(name));
			} else {
				// Any other field type, which in these records is String, takes the member's text.
				value = json.getString(name);
			}
			field.set(record, value);
		}
		return record;
	}

	/**
	 * The user's profile as the server keeps it.
	 */
	public static class UserProfileInfo implements Cloneable {
		/**
		 * Every field here, with or without an accessor, is sent by toJson when set and filled by
		 * fromJson when present.
		 */
		String country;
		String name;
		String gender;
		Float height;
		String heightUnit;
		Float weight;
		String weightUnit;
		String distanceUnit;
		GregorianCalendar birthDate;
		String activityType;
		String appId;
		GregorianCalendar updateTime;
		String syncYN;
		String profileImageURL;

		public void setCountry(String country) {
			this.country = country;
		}

		public String getCountry() {
			return country;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getGender() {
			return gender;
		}

		/**
		 * Setters take primitives and box them, so a value, once set, is never null again;
		 * getHeight returns 0 while height is null, so a 0 result can mean either unset or zero.
		 */
		public void setHeight(float height) {
			this.height = height;
		}

		public float getHeight() {
			return height == null ? 0 : height;
		}

		public void setHeightUnit(String heightUnit) {
			this.heightUnit = heightUnit;
		}

		public String getHeightUnit() {
			return heightUnit;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public float getWeight() {
			return weight == null ? 0 : weight;
		}

		public void setWeightUnit(String weightUnit) {
			this.weightUnit = weightUnit;
		}

		public String getWeightUnit() {
			return weightUnit;
		}

		public void setDistanceUnit(String distanceUnit) {
			this.distanceUnit = distanceUnit;
		}

		public void setBirthDate(GregorianCalendar birthDate) {
			this.birthDate = birthDate;
		}

		public GregorianCalendar getBirthDate() {
			return birthDate;
		}

		public void setActivityType(String activityType) {
			this.activityType = activityType;
		}

		public String getActivityType() {
			return activityType;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public GregorianCalendar getUpdateTime() {
			return updateTime;
		}

		public void setSyncYN(String syncYN) {
			this.syncYN = syncYN;
		}

		public String getProfileImageURL() {
			return profileImageURL;
		}

		@Override
		public Object clone() {
			try {
				// Object.clone copies field references, so the clone shares its GregorianCalendar
				// objects with the original, and a change to one calendar shows in both.
				return super.clone();
			} catch (CloneNotSupportedException e) {
				// Cannot happen, since the class implements Cloneable.
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * One day of walking: its totals and its 10-minute walks.
	 */
	public static class DailyWalkSummaryInfo {
		String requestType;
		/**
		 * A Long, so it can stay null and be left out; fromJson reads it through getString and
		 * Long.valueOf.
		 */
		Long primaryKeyId;
		GregorianCalendar startTime;
		GregorianCalendar endTime;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		/**
		 * Converted by convertTimeZoneToServer on the way out and by convertTimeZoneToLocal on the
		 * way in.
		 */
		String timeZone;
		String appId;
		String inputSourceType;
		Integer exerciseId;
		String exerciseName;
		Integer totalStep;
		Integer walkStep;
		Integer runStep;
		Integer upDownStep;
		Float distance;
		String distanceUnit;
		Float calorie;
		Integer duration;
		String comment;
		/**
		 * Each DeviceInfo in the list becomes one object of the deviceInfoList array.
		 */
		List<DeviceInfo> deviceInfoList;
		/**
		 * requestWalkInfo fills this with WalkInfo elements, the element class being taken from
		 * the field's generic type.
		 */
		List<WalkInfo> walkInfoList;

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = startTime;
		}

		public GregorianCalendar getStartTime() {
			return startTime;
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = endTime;
		}

		public GregorianCalendar getEndTime() {
			return endTime;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public GregorianCalendar getCreateTime() {
			return createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		public void setExerciseId(int exerciseId) {
			this.exerciseId = exerciseId;
		}

		public void setExerciseName(String exerciseName) {
			this.exerciseName = exerciseName;
		}

		public void setTotalStep(int totalStep) {
			this.totalStep = totalStep;
		}

		/**
		 * As with every boxed-number getter here, 0 is returned while the field is null.
		 */
		public int getTotalStep() {
			return totalStep == null ? 0 : totalStep;
		}

		public void setWalkStep(int walkStep) {
			this.walkStep = walkStep;
		}

		public int getWalkStep() {
			return walkStep == null ? 0 : walkStep;
		}

		public void setRunStep(int runStep) {
			this.runStep = runStep;
		}

		public int getRunStep() {
			return runStep == null ? 0 : runStep;
		}

		public void setUpDownStep(int upDownStep) {
			this.upDownStep = upDownStep;
		}

		public int getUpDownStep() {
			return upDownStep == null ? 0 : upDownStep;
		}

		public void setDistance(float distance) {
			this.distance = distance;
		}

		public float getDistance() {
			return distance == null ? 0 : distance;
		}

		public void setDistanceUnit(String distanceUnit) {
			this.distanceUnit = distanceUnit;
		}

		public void setCalorie(float calorie) {
			this.calorie = calorie;
		}

		public float getCalorie() {
			return calorie == null ? 0 : calorie;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public int getDuration() {
			return duration == null ? 0 : duration;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
			this.deviceInfoList = deviceInfoList;
		}

		public void setWalkInfoList(List<WalkInfo> walkInfoList) {
			this.walkInfoList = walkInfoList;
		}

		/**
		 * Returns the stored list itself, so changes made to it show in this summary.
		 */
		public List<WalkInfo> getWalkInfoList() {
			return walkInfoList;
		}
	}

	/**
	 * Walking of one 10-minute period.
	 */
	public static class WalkInfo {
		/**
		 * Written as one object of walkInfoList whenever a DailyWalkSummaryInfo carrying it is
		 * sent.
		 */
		String requestType;
		Long primaryKeyId;
		GregorianCalendar startTime;
		GregorianCalendar endTime;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;
		Float distance;
		String distanceUnit;
		Float calorie;
		Integer totalStep;
		Integer runStep;
		Integer walkStep;
		Integer upDownStep;
		/**
		 * speed and speedUnit have setters only, but fromJson still fills them from an answer.
		 */
		Float speed;
		String speedUnit;

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = startTime;
		}

		public GregorianCalendar getStartTime() {
			return startTime;
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = endTime;
		}

		public GregorianCalendar getEndTime() {
			return endTime;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public GregorianCalendar getCreateTime() {
			return createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public GregorianCalendar getUpdateTime() {
			return updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setDistance(float distance) {
			this.distance = distance;
		}

		public float getDistance() {
			return distance == null ? 0 : distance;
		}

		public void setDistanceUnit(String distanceUnit) {
			this.distanceUnit = distanceUnit;
		}

		public void setCalorie(float calorie) {
			this.calorie = calorie;
		}

		public float getCalorie() {
			return calorie == null ? 0 : calorie;
		}

		public void setTotalStep(int totalStep) {
			this.totalStep = totalStep;
		}

		public int getTotalStep() {
			return totalStep == null ? 0 : totalStep;
		}

		public void setRunStep(int runStep) {
			this.runStep = runStep;
		}

		public int getRunStep() {
			return runStep == null ? 0 : runStep;
		}

		public void setWalkStep(int walkStep) {
			this.walkStep = walkStep;
		}

		public int getWalkStep() {
			return walkStep == null ? 0 : walkStep;
		}

		public void setUpDownStep(int upDownStep) {
			this.upDownStep = upDownStep;
		}

		public int getUpDownStep() {
			return upDownStep == null ? 0 : upDownStep;
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}

		public void setSpeedUnit(String speedUnit) {
			this.speedUnit = speedUnit;
		}
	}

	/**
	 * The device a record came from.
	 */
	public static class DeviceInfo {
		/**
		 * Appears in both daily walk summaries and exercise summaries through their deviceInfoList
		 * fields.
		 */
		String deviceId;
		Long primaryKeyId;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}
	}

	/**
	 * One sleep, with its samples.
	 */
	public static class SleepInfo {
		/**
		 * Sent by updateSleepInfo; bedTime and riseTime are calendar fields, so they use
		 * DATE_TYPE_DEFAULT.
		 */
		String requestType;
		Long primaryKeyId;
		GregorianCalendar bedTime;
		GregorianCalendar riseTime;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		Float efficiency;
		String comment;
		String timeZone;
		String inputSourceType;
		String appId;
		/**
		 * Each SleepDataInfo becomes one object of the sleepDataList array.
		 */
		List<SleepDataInfo> sleepDataList;

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setBedTime(GregorianCalendar bedTime) {
			this.bedTime = bedTime;
		}

		public void setRiseTime(GregorianCalendar riseTime) {
			this.riseTime = riseTime;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setEfficiency(float efficiency) {
			this.efficiency = efficiency;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setSleepDataList(List<SleepDataInfo> sleepDataList) {
			this.sleepDataList = sleepDataList;
		}
	}

	/**
	 * One sleep sample.
	 */
	public static class SleepDataInfo {
		Long primaryKeyId;
		GregorianCalendar sampleTime;
		String sleepStatus;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setSampleTime(GregorianCalendar sampleTime) {
			this.sampleTime = sampleTime;
		}

		public void setSleepStatus(String sleepStatus) {
			this.sleepStatus = sleepStatus;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}
	}

	/**
	 * A measurement of heart rate, with its samples.
	 */
	public static class HeartRateDataInfoList {
		/**
		 * Sent by updateHeartRateInfo, with its samples in heartRateDataList.
		 */
		String requestType;
		Long primaryKeyId;
		GregorianCalendar startTime;
		GregorianCalendar endTime;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;
		String inputSourceType;
		String comment;
		String deviceId;
		String appId;
		List<HeartRateDataInfo> heartRateDataList;

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = startTime;
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = endTime;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setHeartRateDataList(List<HeartRateDataInfo> heartRateDataList) {
			this.heartRateDataList = heartRateDataList;
		}
	}

	/**
	 * One heart rate sample.
	 */
	public static class HeartRateDataInfo {
		/**
		 * heartRate is a Float and heartRateId a Long; each is sent only once it is set.
		 */
		GregorianCalendar sampleTime;
		Long heartRateId;
		Float heartRate;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;

		public void setSampleTime(GregorianCalendar sampleTime) {
			this.sampleTime = sampleTime;
		}

		public void setHeartRateId(long heartRateId) {
			this.heartRateId = heartRateId;
		}

		public void setHeartRate(float heartRate) {
			this.heartRate = heartRate;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}
	}

	/**
	 * A goal of the user.
	 */
	public static class GoalInfo {
		/**
		 * Sent inside goalList by updateUserGoalInfo, one object per goal.
		 */
		Long primaryKeyId;
		String goalType;
		String goalSubType;
		String period;
		/**
		 * A String, so a numeric goal has to be given as text.
		 */
		String value;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setGoalType(String goalType) {
			this.goalType = goalType;
		}

		public void setGoalSubType(String goalSubType) {
			this.goalSubType = goalSubType;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}
	}

	/**
	 * One exercise: its totals, its activities, devices and locations.
	 */
	public static class ExerciseActivitySummaryInfo {
		/**
		 * Sent by updateExerciseActivityInfo; its three lists become three arrays of objects.
		 */
		String requestType;
		Long primaryKeyId;
		String inputSourceType;
		Integer exerciseId;
		String exerciseName;
		String appId;
		GregorianCalendar startTime;
		GregorianCalendar endTime;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;
		Integer totalDuration;
		Float totalDistance;
		String distanceUnit;
		Float totalCalorie;
		String comment;
		List<ExerciseActivityInfo> exerciseActivityInfoList;
		List<DeviceInfo> deviceInfoList;
		List<LocationInfo> locationInfoList;

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		public void setExerciseId(int exerciseId) {
			this.exerciseId = exerciseId;
		}

		public void setExerciseName(String exerciseName) {
			this.exerciseName = exerciseName;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = startTime;
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = endTime;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public GregorianCalendar getCreateTime() {
			return createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setTotalDuration(int totalDuration) {
			this.totalDuration = totalDuration;
		}

		public void setTotalDistance(float totalDistance) {
			this.totalDistance = totalDistance;
		}

		public void setDistanceUnit(String distanceUnit) {
			this.distanceUnit = distanceUnit;
		}

		public void setTotalCalorie(float totalCalorie) {
			this.totalCalorie = totalCalorie;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setExerciseActivityInfoList(List<ExerciseActivityInfo> exerciseActivityInfoList) {
			this.exerciseActivityInfoList = exerciseActivityInfoList;
		}

		public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
			this.deviceInfoList = deviceInfoList;
		}

		public void setLocationInfoList(List<LocationInfo> locationInfoList) {
			this.locationInfoList = locationInfoList;
		}
	}

	/**
	 * One activity of an exercise.
	 */
	public static class ExerciseActivityInfo {
		/**
		 * Written as one object of exerciseActivityInfoList when its summary is sent.
		 */
		String requestType;
		Long primaryKeyId;
		GregorianCalendar startTime;
		GregorianCalendar endTime;
		Integer duration;
		GregorianCalendar createTime;
		GregorianCalendar updateTime;
		String timeZone;
		Float calorie;
		Float distance;

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = startTime;
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = endTime;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = updateTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setCalorie(float calorie) {
			this.calorie = calorie;
		}

		public void setDistance(float distance) {
			this.distance = distance;
		}
	}

	/**
	 * A location of an exercise.
	 */
	public static class LocationInfo {
		Long primaryKeyId;
		Long locationDataPKId;
		/**
		 * Coordinates are held as Float, so a double latitude has to be narrowed by the caller
		 * before setLatitude.
		 */
		Float latitude;
		Float longitude;
		Float altitude;
		Float accuracy;
		String deviceId;
		GregorianCalendar createTime;
		String timeZone;

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public void setLocationDataPKId(long locationDataPKId) {
			this.locationDataPKId = locationDataPKId;
		}

		public void setLatitude(float latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(float longitude) {
			this.longitude = longitude;
		}

		public void setAltitude(float altitude) {
			this.altitude = altitude;
		}

		public void setAccuracy(float accuracy) {
			this.accuracy = accuracy;
		}

		/**
		 * Returns 0 while accuracy is null.
		 */
		public float getAccuracy() {
			return accuracy == null ? 0 : accuracy;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = createTime;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}
	}
}
