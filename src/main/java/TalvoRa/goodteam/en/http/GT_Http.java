package TalvoRa.goodteam.en.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GT_Http
{
	/**
	 * A GET of sUrl; returns the reply's body as text. A failed connection or an error status
	 * throws.
	 */
	public static String sendToServer(String sUrl) throws Exception
	{
		HttpURLConnection hcConnection = (HttpURLConnection) new URL(sUrl).openConnection();
		try
		{
			InputStream isBody = hcConnection.getInputStream();
			ByteArrayOutputStream baBody = new ByteArrayOutputStream();
			byte[] aBuffer = new byte[1024];
			for (int uRead; (uRead = isBody.read(aBuffer)) != -1; )
			{
				baBody.write(aBuffer, 0, uRead);
			}
			return baBody.toString("UTF-8");
		}
		finally
		{
			hcConnection.disconnect();
		}
	}
}
