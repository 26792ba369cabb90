/*
 * Stand-in for the game's score server, which is not rebuilt here. It keeps the scores in memory:
 * GET /class/kiss.do?mid=&score=&name= records one and answers 1, or -1 where a parameter is
 * missing; GET /class/kiss/top.do?mid=&t= answers a plain HTML page of the names and scores, best
 * first. Start it with: java stubs/scoreserver/ScoreServer.java PORT (it listens on 127.0.0.1).
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer
{
	static final List<Object[]> alScores = new ArrayList<Object[]>();

	public static HttpServer start(int uPort) throws IOException
	{
		HttpServer hsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", uPort), 0);
		hsServer.createContext("/class/kiss.do", exchange ->
		{
			Map<String, String> mQuery = query(exchange);
			String sScore = mQuery.get("score");
			if (mQuery.get("mid") == null || mQuery.get("name") == null || sScore == null || !sScore.matches("-?\\d{1,9}"))
			{
				reply(exchange, "-1");
				return;
			}
			synchronized (alScores)
			{
				alScores.add(new Object[] {mQuery.get("name"), Integer.valueOf(sScore)});
				alScores.sort((aA, aB) -> (Integer)aB[1] - (Integer)aA[1]);
			}
			reply(exchange, "1");
		});
		hsServer.createContext("/class/kiss/top.do", exchange ->
		{
			StringBuilder sbPage = new StringBuilder("<html><body><h1>Top scores</h1><ol>");
			synchronized (alScores)
			{
				for (Object[] aEntry : alScores)
				{
					String sName = ((String)aEntry[0]).replace("&", "&amp;").replace("<", "&lt;");
					sbPage.append("<li>").append(sName).append(' ').append(aEntry[1]).append("</li>");
				}
			}
			reply(exchange, sbPage.append("</ol></body></html>").toString());
		});
		hsServer.start();
		return hsServer;
	}

	static Map<String, String> query(HttpExchange exchange)
	{
		Map<String, String> mQuery = new HashMap<String, String>();
		String sQuery = exchange.getRequestURI().getRawQuery();
		for (String sPair : sQuery == null ? new String[0] : sQuery.split("&"))
		{
			String[] aPair = sPair.split("=", 2);
			if (aPair.length == 2)
				mQuery.put(aPair[0], URLDecoder.decode(aPair[1], StandardCharsets.UTF_8));
		}
		return mQuery;
	}

	static void reply(HttpExchange exchange, String sBody) throws IOException
	{
		byte[] aBody = sBody.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, aBody.length);
		try (OutputStream osBody = exchange.getResponseBody())
		{
			osBody.write(aBody);
		}
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
		System.out.println("Score server stand-in on 127.0.0.1:" + args[0]);
	}
}
