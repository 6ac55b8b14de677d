/*
 * Turns tables on the school's pages into key maps and forwards them as JSON through postData. Two
 * uploads keep state between calls: initTimetablePage must return true before syncTimetable reads
 * the kept page, and fetchViewState must return true before uploadScores posts the kept
 * __VIEWSTATE. fetchScores reads scores with a user and key, then filters and summarises them
 * without uploading.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

/** Reads the school's pages, posts them to the app's server. Blocks. */
public class TeachManageClient
{
	private static final String[] GRID = {"section", "0", "1", "2", "3", "4", "5", "6"};
	private static final String[] SCORE = {"year", "term", "course", "credit", "score", "point"};

	private String timetablePage;
	private String viewState;

	public String fetchStudentInfo(Map<String, String> userInfo, String url, String password, String stuNo)
	{
		// Only the first row of table xx is used, and a table with no rows makes get(0) throw;
		// name, class and major reach userInfo before being posted with the password to url.
		List<Map<String, String>> info = table(HttpRequester.get(AppConfig.baseUrl + "xsgrxx.aspx?xh=" + stuNo),
				"xx", "name", "class", "major");
		if (info == null) {
			return null;
		}
		userInfo.putAll(info.get(0));
		return new HttpRequester().post(new String[] {"stu_no", "name", "class", "major", "password"},
				new String[] {stuNo, userInfo.get("name"), userInfo.get("class"), userInfo.get("major"), password}, url);
	}

	public boolean initTimetablePage(String stuNo)
	{
		timetablePage = HttpRequester.get(AppConfig.baseUrl + "xskbcx.aspx?xh=" + stuNo);
		return table(timetablePage, "kb") != null;
	}

	/** Mode 0 posts the kept page's week, mode 2 its switch-course table. */
	public String syncTimetable(int mode, String stuNo)
	{
		if (mode == 2) {
			return postData("insertSwitchCourse", stuNo, table(timetablePage, "tk", "course", "from", "to", "where"));
		}
		List<List<Map<String, String>>> week = new ArrayList<>();
		for (int day = 0; day < 7; day++) {
			week.add(new ArrayList<Map<String, String>>());
		}
		// table returns null when there is no kb table, so this needs a page for which
		// initTimetablePage returned true.
		for (Map<String, String> cells : table(timetablePage, "kb", GRID)) {
			for (int day = 0; day < 7; day++) {
				// Each row needs all eight cells. A cell with three parts split by br tags gives
				// course, teacher and room under the row's section; an empty cell or any other
				// count of parts is no course.
				String[] parts = cells.get(GRID[day + 1]).split("<br>");
				if (parts.length == 3) {
					Map<String, String> course = new HashMap<>();
					course.put("section", cells.get("section"));
					course.put("course", parts[0]);
					course.put("teacher", parts[1]);
					course.put("room", parts[2]);
					week.get(day).add(course);
				}
			}
		}
		return postData("insertTimetable", stuNo, week);
	}

	public boolean fetchViewState()
	{
		Matcher m = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"")
				.matcher(String.valueOf(HttpRequester.get(AppConfig.baseUrl + AppConfig.scoreUrlSuffix)));
		viewState = m.find() ? m.group(1) : null;
		return viewState != null;
	}

	public String uploadScores(String stuNo)
	{
		// viewState must come from a successful fetchViewState, since the form encoder cannot take
		// null.
		List<Map<String, String>> scores = table(new HttpRequester().post(new String[] {"__VIEWSTATE", "xh"},
				new String[] {viewState, stuNo}, AppConfig.baseUrl + AppConfig.scoreUrlSuffix), "cj", SCORE);
		return scores == null ? null : postData("insertScore", stuNo, scores);
	}

	/** Mode 1 keeps a term, mode 2 a year, offset back from the newest; 3 all. Summary row first. */
	public List<Map<String, String>> fetchScores(String url, String user, String key, int mode, int offset)
	{
		List<Map<String, String>> scores = table(new HttpRequester().post(new String[] {"user", "key"},
				new String[] {user, key}, url), "cj", SCORE);
		if (scores == null) {
			return null;
		}
		// Periods sort as strings in reverse, so offset 0 is the greatest; with two periods,
		// offset 1 keeps the smaller and offset 2 keeps nothing, giving an empty list.
		TreeSet<String> periods = new TreeSet<>(Collections.reverseOrder());
		for (Map<String, String> row : scores) {
			row.put("period", mode == 1 ? row.get("year") + "/" + row.get("term") : row.get("year"));
			periods.add(row.get("period"));
		}
		String kept = offset < periods.size() ? new ArrayList<>(periods).get(offset) : null;
		List<Map<String, String>> result = new ArrayList<>();
		double credits = 0, points = 0;
		for (Map<String, String> row : scores) {
			if (mode == 3 || row.get("period").equals(kept)) {
				result.add(row);
				// Credit-weighted: credits 4 and 3 with points 3.0 and 3.3 give points 12 + 9.9 =
				// 21.9 and average 21.9 / 7 = 3.13; sumCreditPoint is that weighted sum, not the
				// credit total.
				credits += Double.parseDouble(row.get("credit"));
				points += Double.parseDouble(row.get("credit")) * Double.parseDouble(row.get("point"));
			}
		}
		// The summary is made only for a non-empty result and goes first, ahead of the course
		// rows.
		if (!result.isEmpty()) {
			Map<String, String> summary = new HashMap<>();
			summary.put("majorNums", String.valueOf(result.size()));
			summary.put("aveCradePoint", String.format(Locale.US, "%.2f", points / credits));
			summary.put("sumCreditPoint", String.format(Locale.US, "%.2f", points));
			result.add(0, summary);
		}
		return result;
	}

	private static String postData(String call, String stuNo, Collection<?> data)
	{
		return new HttpRequester().post(new String[] {"stu_no", "data"},
				new String[] {stuNo, new JSONArray(data).toString()}, AppConfig.serverUrl + "teachmanage_c/" + call);
	}

	/** The td rows of the table with this id, a cell under each key; null when there is none. */
	private static List<Map<String, String>> table(String page, String id, String... keys)
	{
		Matcher table = Pattern.compile("(?s)<table id=\"" + id + "\">(.*?)</table>").matcher(String.valueOf(page));
		if (!table.find()) {
			return null;
		}
		List<Map<String, String>> rows = new ArrayList<>();
		Matcher row = Pattern.compile("(?s)<tr>(.*?)</tr>").matcher(table.group(1));
		while (row.find()) {
			Matcher cell = Pattern.compile("(?s)<td>(.*?)</td>").matcher(row.group(1));
			Map<String, String> cells = new HashMap<>();
			// Cells past the keys are ignored and missing ones are absent from the map, and rows
			// with no td cell are skipped; only bare tr and td tags without attributes are
			// recognised.
			for (int i = 0; i < keys.length && cell.find(); i++) {
				cells.put(keys[i], cell.group(1).trim());
			}
			if (!cells.isEmpty()) {
				rows.add(cells);
			}
		}
		return rows;
	}
}
