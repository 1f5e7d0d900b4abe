/*
 * Fetches the list of emoticon package categories from the API and turns the JSON reply into
 * PackageCategory objects, each holding its emoticon packages. loadCategories wraps buildRequest
 * in a Callable and passes it with the callback to the inherited execute. buildRequest sends the
 * request and reads code, message and the data array. checkResult is the success test: code 0 with
 * a non-null category list.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.packagecategory;

import com.ixdetec.bqmmplugin.rc.sop.api.request.ApiRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.request.Callback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.RequestParams;
import com.ixdetec.bqmmplugin.rc.sop.api.models.Response;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.PackageCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageCategoryLoader extends ApiRequest<PackageCategory> {

	public void loadCategories(final Callback<PackageCategory> callback) {
		final RequestParams params = new RequestParams("package_categories");
		execute(new Callable<Response<PackageCategory>>() {
			@Override
			public Response<PackageCategory> call() throws Exception {
				return buildRequest(params);
			}
		}, callback);
	}

	private Response<PackageCategory> buildRequest(RequestParams params) throws IOException, JSONException {
		JSONObject body = request(params);
		// A missing or non-array data field gives null data rather than an exception, and
		// checkResult then counts the reply as a failure.
		JSONArray data = body.optJSONArray("data");
		// code defaults to -1 when absent, so a reply without a code never passes checkResult.
		return new Response<>(body.optInt("code", -1), body.optString("message"),
				data == null ? null : parseCategories(data));
	}

	// region --- check result methods

	@Override
	protected Boolean checkResult(Response<PackageCategory> response) {
		return response != null && response.getCode() == 0 && response.getData() != null;
	}

	// endregion

	// region --- json parsing methods

	private PackageCategory parseCategory(JSONObject object) {
		return new PackageCategory(object.optString("guid"), object.optString("name"),
				parseEmoticonPackages(object.optJSONArray("packages")));
	}

	private List<PackageCategory> parseCategories(JSONArray array) throws JSONException {
		List<PackageCategory> categories = new ArrayList<>();
		for (int index = 0; index < array.length(); index++) {
			// getJSONObject throws JSONException on a non-object entry, which fails the whole
			// request; parseEmoticonPackages instead skips such entries.
			categories.add(parseCategory(array.getJSONObject(index)));
		}
		return categories;
	}

	private List<EmoticonPackage> parseEmoticonPackages(JSONArray array) {
		List<EmoticonPackage> packages = new ArrayList<>();
		// A missing packages array yields an empty list, never null.
		for (int index = 0; array != null && index < array.length(); index++) {
			JSONObject object = array.optJSONObject(index);
			if (object != null) {
				packages.add(new EmoticonPackage(object.optString("guid"), object.optString("name"), object.optString("cover")));
			}
		}
		return packages;
	}

	// endregion

}
