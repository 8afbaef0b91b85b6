/*
 * Describes one web search choice by title, base URL, query prefix, search type and optional
 * custom label. It builds the URL to open for a keyword and the label shown for the choice.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebSearchItem {
	public String title;
	public String url;
	public String queryPrefix;
	public String searchType;
	public String customLabel;

	public WebSearchItem(String title,String url,String queryPrefix,String searchType){
		// An empty custom label makes getDisplayLabel fall back to the type.
		this(title,url,queryPrefix,searchType,"");
	}
	public WebSearchItem(String title,String url,String queryPrefix,String searchType,String customLabel) {
		super();
		// These defaults are overwritten below, so a null argument leaves its field null.
		this.title = "";
		this.url = "";
		this.queryPrefix = "";
		this.searchType = "";
		this.customLabel = "";
		this.title = title;
		this.url = url;
		this.queryPrefix = queryPrefix;
		this.searchType = searchType;
		this.customLabel = customLabel;
	}
	public String getTitle(){
		return this.title;
	}
	public String getDisplayLabel(String keyword){
		// customLabel must not be null here; an empty one gives "search as " plus the type, and
		// the keyword is not used.
		return this.customLabel.isEmpty() ? "search as " + this.searchType : this.customLabel;
	}
	public String getUrl(){
		return this.url;
	}
	
	/**
	 * If UTF-8 is unsupported, the query is returned unencoded.
	 */
	private String encodeQuery(String query){
		try {
            query = URLEncoder.encode(query, "utf-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return query;
	}
	
	public String buildSearchUrl(String query){
		String searchUrl = "";
		if(TextUtils.isEmpty(query)) {
			searchUrl = this.url;
			return searchUrl;
		}
		// With url "base", prefix "?q=", query "a b" and type "mp3", this gives "base?q=a+b mp3";
		// the type is appended unencoded.
		searchUrl = this.url + this.queryPrefix + this.encodeQuery(query) + " " + this.searchType;
		return searchUrl;
	}
}
