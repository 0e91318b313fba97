// Stand-in for jsoup's Jsoup.connect under a renamed name.
package web;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public final class HtmlFetcher {
  private HtmlFetcher() {}

  public static Connection fetch(String url) {
    return Jsoup.connect(url);
  }
}
