package com.ixdetec.bqmmplugin.rc.sop.api.packagecategory;

import com.ixdetec.bqmmplugin.rc.sop.api.request.ApiRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.request.Callback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.RequestParams;
import com.ixdetec.bqmmplugin.rc.sop.api.models.Response;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.PackageCategory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed on PackageCategory, so the response handed to checkResult carries that type.
 */
public class PackageCategoryLoader extends ApiRequest {

	public void loadCategories(final Callback<PackageCategory> callback) {
	}

	private Response<PackageCategory> buildRequest(RequestParams params) {
		return null;
	}

	// region --- check result methods

	@Override
	protected Boolean checkResult(Response<PackageCategory> response) {
		return false;
	}

	// endregion

	// region --- json parsing methods

	private PackageCategory parseCategory(JSONObject object) {
		return null;
	}

	private List<PackageCategory> parseCategories(JSONArray array) {
		return null;
	}

	private List<EmoticonPackage> parseEmoticonPackages(JSONArray array) {
		return null;
	}

	// endregion

}
