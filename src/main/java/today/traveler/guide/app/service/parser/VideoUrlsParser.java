/*
 * Replaces video URLs with matching ones from a second list, pairing them by the .m3u8 file name
 * found in each URL; the videos are changed in place and the same list is returned.
 */
package today.traveler.guide.app.service.parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import today.traveler.guide.app.objects.domain.Video;

public class VideoUrlsParser {

  @Inject
  public VideoUrlsParser() {
  }

  public List<Video> parse(List<Video> videoList, List<String> urlfromDrm) {
    // If either list is null or empty, the video list comes back untouched, possibly null.
    if (videoList != null && !videoList.isEmpty() && urlfromDrm != null && !urlfromDrm.isEmpty()){
      Pattern patternM3U = Pattern.compile("[a-zA-Z-]+.m3u8");
      Pattern patternM3UUrl = Pattern.compile("[a-zA-Z-]+.m3u8");

      for (Video item : videoList) {
        Matcher matcher = patternM3U.matcher(item.getUrl());
        if (matcher.find()) {
          String fileM3U = matcher.group();

          for (String url : urlfromDrm) {
            Matcher matcherUrl = patternM3UUrl.matcher(url);

            if (matcherUrl.find()) {
              String fileM3UUrl = matcherUrl.group();
              // When several URLs share a file name, the last one in the list wins.
              if (fileM3U.equals(fileM3UUrl)) {
                item.setUrl(url);
              }
            }
          }
        }
      }
    }
    return videoList;
  }
}
