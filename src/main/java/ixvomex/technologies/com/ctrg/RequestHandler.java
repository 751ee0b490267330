/*
 * Sends a form-encoded POST over HttpURLConnection and collects the reply body as one string; any
 * exception leaves the result empty or partly filled instead of propagating.
 */
package ixvomex.technologies.com.ctrg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    /* posts the params form-encoded to the url and returns the answer's body, empty when the request fails */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            StringBuilder form = new StringBuilder();
            // For example {"a": "x y"} gives a=x+y; HashMap iteration order is unspecified, so the
            // order of pairs may differ between maps; a null value makes encode throw, which is
            // caught and returns "".
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // openConnection makes no network contact; the connection happens when the output
            // stream is requested.
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(form.toString().getBytes("UTF-8"));
            }
            // getInputStream throws for an error status such as 404, so such replies come back
            // empty; readLine drops line breaks, so a multi-line body arrives joined into one
            // line.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
            }
        } catch (Exception e) {
            // An error after some lines were read leaves those lines in the returned string.
            e.printStackTrace();
        }
        return response.toString();
    }
}
