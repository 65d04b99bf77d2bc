package xm.com.xiumi.module.home;

/**
 * The web page of an ad, a story or a help page: WebActivity under the name its callers start,
 * reading the same extras "UrlFromAD" and "TitleFromAD".
 */
public class ADtoWebActivity extends WebActivity {
}
