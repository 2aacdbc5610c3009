/*
 * Answers a job-list request with JSON built from the stored job settings. handle() only sets a
 * JSON content type and an EntityTemplate around a JobListWriter, so the body is produced later,
 * when the response is streamed. createJobListJson turns each stored job into one object carrying
 * its name, creation time, language type, page count after layout, id, copies, colour display name
 * and a 1-based index. Any exception while building the list turns the whole reply into the error
 * JSON from RestApiHelper.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class RestPrintGetJobListAction.
 */
public class RestPrintGetJobListAction implements HttpRequestHandler {

	private Context context;

	final static String TAG = "RestPrintGetJobListAction";

	/**
	 * Instantiates a new rest print get job list action.
	 * 
     * @param context
	 */
	public RestPrintGetJobListAction(Context context) {

		this.context = context;
	}

	/**
	 * return Json format String which contained job list infomation. return:
	 * String
	 */
	final String createJobListJson() {
		Exception ex = null;
		String sRet = new String("");

		int i = 0;
		JSONObject jsonObj = new JSONObject();
		try {
			// add source Location information
			jsonObj.put(RestApiHelper.keyDataLocation, "mobile");

			// get job lists
			Context ctx = AppContextProvider.getInstance().getContext();
			// Without a context the job list key is left out entirely, yet the reply still reports
			// success with a count of 0.
			if (null != ctx) {
				// add job list
				JSONArray joblists = new JSONArray();
				Map<String, JobSetting> jobMap = AppDataManager.getInstance()
						.getJobSettings(ctx).getJobs();
				// one loop for one job
				Set<String> keySet = jobMap.keySet();
				for (String filename : keySet) {
					JobSetting js = (JobSetting) jobMap.get(filename);
					PrintSetting printSettings = js.getPrintSetting();
					int orgPages = 0;
					int copies = 1;
					String layout = "0";
					JSONObject jobInfo = new JSONObject();
					// add document name
					jobInfo.put(RestApiHelper.keyDocName, js.getJobName());
					// add document created time, use job creation time, not
					// document creation time.
					jobInfo.put(RestApiHelper.keyCreatedTime,
							js.getJobCreateTime());

					// The language type comes only from the document name's extension, compared
					// case-insensitively: "Report.PDF" yields PDF, and any other name yields PCL5.
					jobInfo.put(RestApiHelper.keyJobLangType,
							(js.getDocumentName().toLowerCase().endsWith(".pdf")) ? "PDF"
									: "PCL5");

					orgPages = js.getJobPageCount();
					log("", "orgPage:" + orgPages);
					layout = printSettings.getPrintLayout();
					// get layout
					int lay = Integer.parseInt(layout);
					int totalPages = orgPages;
					// Pages are rounded up to whole units: 7 pages with layout 4 gives ceil(1.75)
					// = 2, while layouts 0 and 1 leave the count unchanged.
					if (lay > 1) {
						double pp = (double) orgPages / (double) lay;
						pp = Math.ceil(pp);
						totalPages = (int) pp;
					}

					jobInfo.put(RestApiHelper.keyPages, totalPages);
					jobInfo.put(RestApiHelper.keyJobId, js.getJobId());
					copies = Integer.parseInt(printSettings.getPrintCopies());
					jobInfo.put(RestApiHelper.keyCopies, copies);
					jobInfo.put(RestApiHelper.keyColor,
							RestApiHelper.getDisplayName("print",
									printSettings.getPrintFormat()));

					// The index follows the map's iteration order, so it is stable only as far as
					// that order is.
					jobInfo.put(RestApiHelper.keyJobIndex, i + 1);
					joblists.put(jobInfo);
					i++;
				}
				// add joblists into Json
				jsonObj.put(RestApiHelper.keyJobList, joblists);
			}
			// return result
			jsonObj.put(RestApiHelper.keyErrorCode, 0);
			jsonObj.put(RestApiHelper.keyResult, true);
			jsonObj.put(RestApiHelper.keyReason, "");
			// i counts the objects appended above, so the count always equals the length of the
			// job list array.
			jsonObj.put(RestApiHelper.keyCount, i);

			sRet = jsonObj.toString();
		} catch (Exception e) {
			ex = e;
			// Any partially built list is discarded; the client receives only the error message.
			sRet = RestApiHelper.buildErrorJson(ex.getMessage());
		}

		return sRet;
	}

	final void log(String type, String msg) {
		RestApiHelper.logDebug(TAG, type, msg);
	}

	@Override
	public void handle(final HttpRequest request, final HttpResponse response,
			final HttpContext context) {
		Log.w(TAG,
				"handle: " + request.getRequestLine().getUri());
		log("handle", "Url:" + request.getRequestLine().getUri());

		// The entity's content is produced when the server writes the response, after handle() has
		// returned.
		HttpEntity entity = new EntityTemplate(new JobListWriter(this));
		response.setHeader("Content-Type", "application/json;charset=UTF-8");
		response.setEntity(entity);
		Log.w(TAG, "handle finish");
	}
}
