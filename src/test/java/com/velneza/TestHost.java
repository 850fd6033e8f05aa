/*
 * A JUnit rule that runs a local HTTP server for each test and points UrlConfig at it. It also has
 * static helpers that launch NetlistActivity with a real DownLoaderService binder, pump the main
 * looper while waiting, and read the list rows. Tests fill files before launching, and every
 * request path is recorded in requests, including paths answered with 404.
 */
package com.velneza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 测试和启动程序中代替Android：把DownLoaderService的binder交给activity的bindService，
 * 启动NetlistActivity并运行主线程的消息循环。
 * TestHost对象同时是127.0.0.1上的壁纸服务器，提供files中的内容，其他路径返回404。
 */
final class TestHost extends ExternalResource {
	/**
	 * Both collections are concurrent because the server thread reads files and appends to
	 * requests while the test thread also uses them.
	 */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final List<String> requests = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	// 启动服务器并让UrlConfig指向它
	@Override
	protected void before() throws IOException {
		// Port 0 asks for any free port, and url() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			byte[] body = files.get(path);
			// A length of -1 sends headers with no body, which is how the 404 is written.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		UrlConfig.baseUrl = url("/");
		UrlConfig.updateListUrl = url("/update_list_en.json");
		UrlConfig.visionListUrl = url("/update_list_vision.json");
		UrlConfig.updateListFileName = "update_list_en.json";
		// Reset so that a version set by an earlier test does not carry over.
		UrlConfig.updateTimestamp = 0;
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	// 每个名字一项的列表，缩略图为name.png，下载文件为name.apk
	String list(boolean success, long vision, String... names) {
		// For example, list(true, 1, "ocean") yields
		// {"success":true,"vision":1,"data":[{"id":1,"name":"ocean",...,"create_user":"user1"}]}.
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			data.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1)
					.append(",\"name\":\"").append(names[i])
					.append("\",\"trapnesUrl\":\"").append(url("/" + names[i] + ".png"))
					.append("\",\"downZipUrl\":\"").append(url("/" + names[i] + ".apk"))
					.append("\",\"starCount\":3,\"file_size\":\"20 KB\",\"create_user\":\"user")
					.append(i + 1).append("\"}");
		}
		return "{\"success\":" + success + ",\"vision\":" + vision + ",\"data\":[" + data + "]}";
	}

	static ActivityController<NetlistActivity> launch() {
		Application application = RuntimeEnvironment.getApplication();
		// The binder is registered before the activity is built, so the activity's bindService for
		// this component receives the service's own binder.
		DownLoaderService service = Robolectric.setupService(DownLoaderService.class);
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, DownLoaderService.class), service.onBind(null));
		return Robolectric.buildActivity(NetlistActivity.class).setup();
	}

	// 运行消息循环直到条件成立，最多20秒
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Idling runs messages that background threads posted to the main looper, such as
			// download reports.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// 列表头和列表尾之间的行
	static List<WallpaperItemHolder> rows(NetlistActivity activity) {
		NetScrollView view = activity.scrollView;
		List<WallpaperItemHolder> rows = new ArrayList<WallpaperItemHolder>();
		// Skips the first and last child, so a container with two children gives an empty list.
		for (int i = 1; i < view.listContainer.getChildCount() - 1; i++) {
			rows.add(new WallpaperItemHolder(view, view.listContainer.getChildAt(i)));
		}
		return rows;
	}
}
