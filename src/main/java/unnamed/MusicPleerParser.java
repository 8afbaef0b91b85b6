/*
 * Turns a page URL of one music site into downloadable tracks by querying the site's JSON API
 * instead of scraping its HTML. parse chooses the endpoint from the URL fragment: a "#!" fragment
 * is a search query, handled by parseSearchResults, and a plain "#" fragment is a song id, handled
 * by parseSongPage. Search results need one extra details request per hit. Every request goes
 * through the overridden fetchPage, which adds a browser User-Agent and a Referer. The methods
 * return null instead of an empty list.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MusicPleerParser extends WebParserBase {

	public ArrayList<MusicModel> parse(String url) {
		ArrayList<MusicModel> result = null;
		// The do/while(false) serves as a breakable block, so an empty or null URL skips straight
		// to the return and gives null.
		do {
			if (url == null || url.length() == 0) {
				break;
			}
			// The "#!" test has to come first, because any URL containing "#!" also contains "#".
			// For example, "...#!hello" sends "hello" as the search query and "...#abc" sends
			// "abc" as the song id; in both cases the text after the first "!" or "#" is inserted
			// without encoding.
			if (url.toLowerCase().contains("musicpleer.co/#!")) {
				String apiUrl = String.format("http://databrainz.com/api/search_api.cgi?qry=%s&format=json",
						url.substring(url.indexOf("!") + 1));
				result = parseSearchResults(apiUrl);
			} else if (url.toLowerCase().contains("musicpleer.co/#")) {
				String apiUrl = String.format("http://databrainz.com/api/data_api_new.cgi?id=%s&format=json",
						url.substring(url.indexOf("#") + 1));
				result = parseSongPage(apiUrl);
			}
			if (result == null || result.size() <= 0) {
				result = null;
			}

		} while (false);

		return result;
	}

	public ArrayList<MusicModel> parseSearchResults(String url) {
		ArrayList<MusicModel> result = null;
		ArrayList<MusicModel> list = new ArrayList<MusicModel>();
		String response = fetchPage(url);
		try {
			JSONObject jSong = null, jResponse = new JSONObject(response);
			if (jResponse != null) {
				JSONArray songs = JsonUtils.getJsonArray(jResponse, "results", null);
				if (songs != null && songs.length() > 0) {
					for (int i = 0; i < songs.length(); i++) {
						JSONObject song = JsonUtils.getJsonObjectAt(songs, i);
						if (song != null) {
							// The "url" field of each search hit is the song id for the details
							// request; hits without one are skipped.
							String songId = JsonUtils.getString(song, "url", null);
							if (songId == null || songId.length() <= 0) {
								continue;
							}

							// get song details
							response = fetchPage(String.format("http://databrainz.com/api/data_api_new.cgi?id=%s&format=json", songId));
							if (response == null) {
								continue;
							}
							jSong = new JSONObject(response);
							if (jSong != null) {
								JSONObject detail = JsonUtils.getJsonObject(jSong, "song", null);
								if (detail != null) {
									String downUrl = JsonUtils.getString(detail, "url", null);
									if (downUrl == null || downUrl.length() == 0) {
										continue;
									}

									MusicModel musicInfo = new MusicModel();
									musicInfo.setDownloadUrl(downUrl);
									String title = JsonUtils.getString(detail, "title", "");
									String artist = JsonUtils.getString(detail, "artist", "");

									MimeTypeMap mime = MimeTypeMap.getSingleton();
									// The extension comes from the download URL when MimeTypeMap
									// finds one, otherwise it is "mp3". The same value is stored
									// as both the extension and the mime type.
									String extension = mime.getFileExtensionFromUrl(downUrl);
									if (extension == null || extension.length() == 0) {
										extension = "mp3";
									}

									// A file name guessed from the URL is preferred. Only when
									// none is guessed is the name built as "title artist.ext",
									// e.g. "Song Band.mp3".
									String musicName = FileNameUtils.guessFileName(downUrl, null, null);
									if (musicName == null || musicName.length() == 0) {
										musicName = title + " " + artist + "." + extension;
									}
									musicInfo.setTitle(musicName);
									musicInfo.setNeedRedirect(false);
									musicInfo.setMusicExtension(extension);
									musicInfo.setMusicMimeType(extension);
									// The size is the integer "size" field, 0 when it is missing,
									// formatted for display.
									musicInfo.setSize(FormatUtils.formatFileSize(JsonUtils.getInt(detail, "size", 0)));
									list.add(musicInfo);
								}
							}
						}

					}
				}
			}

		} catch (Exception e) {
			// An exception ends the loop, but tracks added before it are still returned.
			e.printStackTrace();
		}

		if (list != null && list.size() > 0) {
			result = list;
		}

		return result;
	}

	/**
	 * Handles one song-details response. Unlike the search path, an exception here sets the list
	 * to null, so nothing is returned.
	 */
	public ArrayList<MusicModel> parseSongPage(String url) {
		ArrayList<MusicModel> result = null;
		ArrayList<MusicModel> list = new ArrayList<MusicModel>();
		String response = fetchPage(url);

		try {
			JSONObject jSong = null, jResponse = new JSONObject(response);
			if (jResponse != null) {
				jSong = JsonUtils.getJsonObject(jResponse, "song", null);
				if (jSong != null) {
					String downUrl = JsonUtils.getString(jSong, "url", null);
					if (downUrl == null || downUrl.length() == 0) {
						return result;
					}

					MusicModel musicInfo = new MusicModel();
					musicInfo.setDownloadUrl(downUrl);
					String title = JsonUtils.getString(jSong, "title", "");
					String artist = JsonUtils.getString(jSong, "artist", "");

					MimeTypeMap mime = MimeTypeMap.getSingleton();
					String extension = mime.getFileExtensionFromUrl(downUrl);
					if (extension == null || extension.length() == 0) {
						extension = "mp3";
					}

					String musicName = FileNameUtils.guessFileName(downUrl, null, null);
					if (musicName == null || musicName.length() == 0) {
						musicName = title + " " + artist + "." + extension;
					}
					musicInfo.setTitle(musicName);
					// This second call replaces the guessed name, so the stored title is always
					// "title artist.extension".
					musicInfo.setTitle(title + " " + artist + "." + extension);
					musicInfo.setNeedRedirect(false);
					musicInfo.setMusicExtension(extension);
					musicInfo.setMusicMimeType(extension);
					musicInfo.setSize(FormatUtils.formatFileSize(JsonUtils.getInt(jSong, "size", 0)));
					list.add(musicInfo);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		if (list != null && list.size() > 0) {
			result = list;
		}

		return result;
	}

	@Override
	public String fetchPage(String url) {
		String result = null;
		StringBuilder builder = new StringBuilder();
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// begin getting
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader(
					"User-Agent",
					"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36");
			httpGet.setHeader("Referer", "http://musicpleer.co");

			HttpResponse response = client.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return result;
			}

			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String inputLine;
			while ((inputLine = reader.readLine()) != null) {
				builder.append(inputLine);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			client.getConnectionManager().shutdown();
		}
		result = builder.toString();
		return result;
	}

}
