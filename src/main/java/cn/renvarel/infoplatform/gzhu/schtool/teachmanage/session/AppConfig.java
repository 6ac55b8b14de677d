/*
 * URL roots: serverUrl for the app server's teachmanage_c calls, baseUrl for the school's .aspx
 * pages, and scoreUrlSuffix naming the score page.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session;

public final class AppConfig
{
	public static final String serverUrl = "http://school-server.example/index.php/";
	public static final String baseUrl = "http://jw.school.example/";
	public static final String scoreUrlSuffix = "xscj.aspx";
}
