/*
 * Sends a GET to a fixed web-service URL and prints the response body to standard output.
 */
package ixvomex.technologies.com.ctrg;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

public class Example {
    public static void main(String[] args) throws Exception {

        URLConnection connection = new URL("http://www.api-host.example/userJSon.asmx")
                .openConnection();
        Reader reader = new InputStreamReader(connection.getInputStream());

        int data = reader.read();
        // Each pass reads ahead before printing, so the loop stops as soon as read returns -1 at
        // end of stream.
        while (data != -1) {
            char current = (char) data;
            data = reader.read();

            System.out.print(current);
        }
    }
}
