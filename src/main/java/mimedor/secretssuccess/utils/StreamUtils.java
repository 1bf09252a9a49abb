package mimedor.secretssuccess.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	/**
	 * Copies everything from in to out; with close set, both streams are closed afterwards.
	 */
	public static void inputToOutput(InputStream in, OutputStream out, boolean close) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
		} finally {
			if (close) {
				in.close();
				out.close();
			}
		}
	}
}
