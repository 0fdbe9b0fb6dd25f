package com.elvador.worker.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvador.worker.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
	private final LoginPresenter presenter = new LoginPresenter();
	private String event;
	private List<Map<String, Object>> worker;
	/** Held here: the presenter holds its view weakly. */
	private LoginContract.LoginView view;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		view = new LoginContract.LoginView() {
			public void onLoginSuccess(List<Map<String, Object>> list) { worker = list; event = "success"; }
			public void onUpdateRequired() { event = "update"; }
			public void onUpToDate() { event = "upToDate"; }
			public void showToast(String msg) { event = "toast:" + msg; }
			public void hideLoading() {}
			public void showLoading() {}
		};
		presenter.attachView(view);
	}

	@Test
	public void loginWithTheRightPasswordGivesTheWorker() {
		presenter.login("13800000001", "123456");
		Waits.until(() -> event != null);
		assertEquals("success", event);
		assertEquals("3", worker.get(0).get("worker_status"));
		assertNull(worker.get(0).get("worker_password"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		presenter.login("13800000001", "654321");
		Waits.until(() -> event != null);
		assertEquals("toast:手机号或密码错误", event);
	}

	@Test
	public void theVersionCheckTellsCurrentFromOutdated() {
		presenter.checkVersion("1.0");
		Waits.until(() -> event != null);
		assertEquals("upToDate", event);
		event = null;
		presenter.checkVersion("0.9");
		Waits.until(() -> event != null);
		assertEquals("update", event);
	}
}
