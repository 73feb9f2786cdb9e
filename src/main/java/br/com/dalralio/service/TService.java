/*
 * Runs as a foreground Android service that records the device location and keeps local pickup,
 * delivery and occurrence data in step with a server. onCreate wires the repositories and a
 * location callback, which stores each reading as a Gps row, then starts a sync loop: each pass
 * fetches occurrences and pickups, pushes finished pickups, deliveries with their images, and
 * unsent Gps rows, then reschedules itself 60 s later. A 500 ms timer broadcasts the latest
 * coordinates and the connection flag, fields written by location and HTTP callbacks on other
 * threads. onDestroy stops every one of these sources.
 */
package br.com.dalralio.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.ColetaSituacaoType;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.Gps;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.entities.sync.EntregaSync;
import br.com.dalralio.entities.sync.Mensagem;
import br.com.dalralio.model.database.TriEntregaDatabase;
import br.com.dalralio.model.repository.ColetaRepository;
import br.com.dalralio.model.repository.ConfigRepository;
import br.com.dalralio.model.repository.EntregaCteRepository;
import br.com.dalralio.model.repository.EntregaImagemExtraRepository;
import br.com.dalralio.model.repository.EntregaRepository;
import br.com.dalralio.model.repository.GpsRepository;
import br.com.dalralio.model.repository.OcorrenciaRepository;
import br.com.dalralio.ui.MainActivity;
import br.com.dalralio.utils.ObjectMapperUtils;
import br.com.dalralio.utils.OkHttpClientUtils;
import br.com.dalralio.utils.PermissionUtils;
import br.com.dalralio.utils.Utils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TService extends Service {
	/**
	 * Pattern day/month/year hour:minute in the device locale, used for the timestamps in
	 * notification id 1.
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

	private LocationRequest locationRequest;

	private FusedLocationProviderClient mFusedLocationClient;
	private LocationCallback locationCallback;
	/**
	 * Holds "latitude,longitude,speed" from the latest reading; stays empty until the first
	 * location arrives, so early broadcasts carry an empty string.
	 */
	private String localizacaoAtual = "";

	/**
	 * Both stay 0 until the first location arrives, so broadcasts sent before then report 0,0.
	 */
	private double latitude = 0;
	private double longitude = 0;

	private ConfigRepository configRepository;
	private ColetaRepository coletaRepository;
	private OcorrenciaRepository ocorrenciaRepository;
	private EntregaRepository entregaRepository;
	private EntregaImagemExtraRepository entregaImagemExtraRepository;
	private EntregaCteRepository entregaCteRepository;
	private GpsRepository gpsRepository;
	private ScheduledExecutorService workSync;
	private Timer timer;
	private HandlerThread handlerThread;
	private NotificationManager notificationManager;
	public static final String CHANNEL_ID = "Tri-Coletas";
	/**
	 * Starts false; only the gather request changes it, true on any HTTP response and false on a
	 * connect or unknown-host failure.
	 */
	private boolean temConexao;

	private BroadcastReceiver receiver;
	/**
	 * Keeps a second syncEntregas from starting while one is still running on another loop thread.
	 */
	private boolean sincronizandoEntregas;

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		configRepository = new ConfigRepository(getApplication());
		coletaRepository = new ColetaRepository(getApplication());
		ocorrenciaRepository = new OcorrenciaRepository(getApplication());
		entregaRepository = new EntregaRepository(getApplication());
		entregaImagemExtraRepository = new EntregaImagemExtraRepository(getApplication());
		entregaCteRepository = new EntregaCteRepository(getApplication());
		gpsRepository = new GpsRepository(getApplication());

		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(10000); // ten second interval

		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult == null) {
					return;
				}

				// a location object to store the location coordinates
				Location location = locationResult.getLastLocation();

				// Written on the location handler thread and read by the timer thread in
				// sendBroadcastLocation.
				latitude = location.getLatitude();
				longitude = location.getLongitude();

				localizacaoAtual = latitude + "," + longitude + "," + location.getSpeed();

				// The database work runs on a fresh thread per reading, so the location callback
				// returns at once.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Config token = configRepository.findById("token");
						// Fixes are stored only while a non-empty token and the cpf entry exist.
						if(token != null && !token.getDesc().equals("")) {
							Config cpf = configRepository.findById("cpf");
							if (cpf == null) {
								return;
							}

							// The timestamp is taken when the row is built, not from the location
							// itself.
							Gps gps = new Gps(Calendar.getInstance());
							gps.setCpfMotorista(cpf.getDesc());
							gps.setLatitude(location.getLatitude());
							gps.setLongitude(location.getLongitude());
							gps.setVelocidade(location.getSpeed());
							gpsRepository.insert(gps);
						}
					}
				}).start();
			}
		};

		// A single thread, so passes scheduled on it never overlap one another.
		workSync = Executors.newSingleThreadScheduledExecutor();
		createNotificationChannel();

		// Sync loop. The first pass runs on this plain thread and later passes run on workSync. A
		// missing or empty token ends the loop and wipes local data. A pass that throws is tried
		// again 60 s later; only onDestroy, which shuts workSync down, ends the loop otherwise.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Config token = configRepository.findById("token");
					if(token != null && !token.getDesc().equals("")) {
						// The occurrence and gather fetches only enqueue OkHttp calls and return,
						// so syncColetas below works on the rows stored before this pass's
						// download finishes.
						syncInfoOccurrences(token);
						syncInfoColeta(token);
						updateLocalizacaoAtual();
						syncColetas(token);

						// syncEntregas runs inline and can sleep 20 s per image; the flag is
						// cleared at its end, or when the pass throws.
						if(!sincronizandoEntregas) {
							sincronizandoEntregas = true;
							syncEntregas(token);
						}
						// Runs only after syncEntregas returns, so unsent Gps rows wait behind any
						// image sleeps.
						syncGps(token);
						// The 60 s counts from the end of the pass: a pass that sleeps through two
						// image uploads (40 s) starts the next one roughly 100 s after it began.
						workSync.schedule(this, 60000, TimeUnit.MILLISECONDS);
					} else {
						// notificationManager is set in createNotificationChannel, called from
						// onCreate before this loop starts.
						notificationManager.notify(1, getNotification(getString(R.string.falha_login) + " " + formatter.format(new Date()), NotificationCompat.PRIORITY_MIN));
						// The loop is not rescheduled here; Config rows and extra-image rows are
						// left in place.
						coletaRepository.deleteAll();
						entregaRepository.deleteAll();
						entregaCteRepository.deleteAll();
						ocorrenciaRepository.deleteAll();
						gpsRepository.deleteAll();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Cleared here so the next pass may run syncEntregas again after a failure.
					sincronizandoEntregas = false;
					// Scheduling on an executor that onDestroy has shut down would throw
					// RejectedExecutionException out of run.
					if (!workSync.isShutdown()) {
						workSync.schedule(this, 60000, TimeUnit.MILLISECONDS);
					}
				}
			}
		}).start();

		// First broadcast after 500 ms, then one every 500 ms, until onDestroy cancels the timer.
		timer = new Timer();
		// TimerTask runs on the Timer's own background thread, not the main thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendBroadcastLocation();
			}
		}, 500 , 500);


		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("br.com.dalralio.alarm");
			}

		};

		this.registerReceiver(receiver, new IntentFilter("br.com.dalralio.alarm"));
		// Same action and request code 0 as in onDestroy, so the cancel there matches this
		// PendingIntent.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent("br.com.dalralio.alarm"), 0);
		AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		// Wakes the device every 60 s from now until onDestroy cancels it; the receiver only logs.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, pi);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// The channel must exist before startForeground on API 26 and later; creating it again
		// with the same id does not add a second channel.
		createNotificationChannel();
		// Id 1 is also the id every status notification uses, so those later posts replace this
		// foreground notification's text.
		startForeground(1, getNotification(getString(R.string.buscando_informacoes), NotificationCompat.PRIORITY_MIN));
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and restarts the loop.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the callback first stops new readings from spawning Gps inserts while the rest
		// is torn down.
		mFusedLocationClient.removeLocationUpdates(locationCallback);
		this.unregisterReceiver(receiver);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, 0, new Intent("br.com.dalralio.alarm"), 0));
		timer.cancel();
		// Drops queued passes and interrupts one running on workSync; a first pass still on its
		// plain thread is not affected.
		workSync.shutdownNow();
		// Null when location permission was missing on every pass, since the thread is only
		// created once permission is granted.
		if (handlerThread != null) {
			handlerThread.quitSafely();
		}
	}

	/**
	 * Every notification opens MainActivity when tapped; setOnlyAlertOnce keeps repeated posts to
	 * the same id from sounding again.
	 */
	private Notification getNotification(String text, int priority) {
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setSmallIcon(R.drawable.ic_baseline_local_shipping_24)
				.setContentIntent(pendingIntent)
				.setPriority(priority)
				.setOnlyAlertOnce(true);
		return builder.build();
	}

	/**
	 * Channels exist only from API 26; below that only the manager is fetched and the builder's
	 * channel id has no effect.
	 */
	private void createNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = "Tri-Coletas";
			String description = "Tri-Coletas";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
			channel.setDescription(description);
			channel.enableLights(true);
			channel.setLightColor(Color.BLUE);
			// Pattern reads as wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
			channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			channel.enableVibration(true);
			// Register the channel with the system. You can't change the importance
			// or other notification behaviors after this.
			notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		} else {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public void updateLocalizacaoAtual() {
		// Checked on every pass; cancelling id 3 before posting it again makes the high-priority
		// alert sound each time instead of being a silent update.
		if (!PermissionUtils.checkPermissionLocation(getApplicationContext())) {
			notificationManager.cancel(3);
			notificationManager.notify(3, getNotification(getString(R.string.erro_localizacao), NotificationCompat.PRIORITY_HIGH));
		} else {
			// One HandlerThread, started on the first pass, serves every pass until onDestroy quits
			// it. With a null looper, the fused client delivers callbacks on the calling thread,
			// which here is this HandlerThread.
			if (handlerThread == null) {
				handlerThread = new HandlerThread("LocationHandler");
				handlerThread.start();
			}
			// Every pass registers the same callback again; the fused client replaces the earlier
			// request for that callback rather than adding one.
			Handler handler = new Handler(handlerThread.getLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Checked again at run time because permission can be revoked between posting
					// and running.
					if (PermissionUtils.checkPermissionLocation(getApplicationContext())) {
						mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
					}
				}
			}, 0);
		}
	}

	public void sendBroadcastLocation() {
		// Action and extra keys come from string resources, so receivers must read the same
		// resources to match.
		Intent intent = new Intent(getString(R.string.broadcast_location_updates));
		intent.putExtra(getString(R.string.latitude), latitude);
		intent.putExtra(getString(R.string.longitude), longitude);
		intent.putExtra(getString(R.string.localizacao_atual), localizacaoAtual);
		intent.putExtra(getString(R.string.tem_conexao), temConexao);
		sendBroadcast(intent);
	}

	public void syncInfoOccurrences(Config token) {
		// The stored ETag is sent with the request; with no stored row an empty string is sent
		// instead.
		Config dataOcorrencia = configRepository.findById("occurrencesETag");

		try {
			OkHttpClientUtils.getBase("occurrences", token.getDesc(), dataOcorrencia != null ? dataOcorrencia.getDesc() : "", Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A failure changes nothing: no notification, no change to temConexao, and the
					// next pass simply tries again.
					System.out.println();
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					int code = response.code();
					if (code == 200) {
						// A 200 reply replaces the whole occurrence table with the downloaded
						// list.
						ocorrenciaRepository.deleteAll();
						List<Ocorrencia> ocorrencias = ObjectMapperUtils.parseOcorrenciaList(response);

						ocorrenciaRepository.insertAll(ocorrencias);

						// A new ETag is kept only for a non-empty list.
						if(ocorrencias != null && ocorrencias.size() > 0) {
							Config objConfig = new Config("occurrencesETag", response.headers().get("ETag"));
							configRepository.insert(objConfig);
						}
					}

					// Runs for any status code, on the write executor after the writes queued above. An
					// empty table clears the stored ETag, so the next request cannot get a 304 for data
					// the device no longer has.
					TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> {
					if (ocorrenciaRepository.getAll().size() == 0) {

						// The row keeps the occurrencesETag key, but its value is overwritten with
						// an empty string.
						Config objConfig = new Config("occurrencesETag", response.headers().get("ETag"));
						objConfig.setDesc("");
						configRepository.insert(objConfig);
					}

					// lastUpdate records the last successful check, whether the data changed or
					// not. Queued again, so it reads the ETag as written above.
					if(code == 200 || code == 304) {
						TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> {
						Config config = configRepository.findById("occurrencesETag");
						if(config != null) {
							config.setLastUpdate(System.currentTimeMillis());
							configRepository.insert(config);
						}
						});
					}
					});
					// On a 200 the body has already been read by the parser before this close.
					response.close();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void syncInfoColeta(Config token) {
		Config dataColeta = configRepository.findById("coletaETag");

		/*Não sincronizar coletas quando possuir alguma coleta não enviada*/
		List<Coleta> coletasNaoEnviadas = coletaRepository.findByFinalizadaAndEnviada(true, false);

		// The check exists because a 200 reply below deletes every pickup row, which would drop
		// finished pickups that were never sent.
		if(coletasNaoEnviadas.size() == 0) {
			try {
				OkHttpClientUtils.getBase("gather", token.getDesc(), dataColeta != null ? dataColeta.getDesc() : "", Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						notificationManager.notify(1, getNotification(getString(R.string.falha_ao_buscar_informacoes), NotificationCompat.PRIORITY_MIN));

						// Compared by exact class, so other IOExceptions such as a
						// SocketTimeoutException leave temConexao as it was.
						if (e.getClass().equals(ConnectException.class) || e.getClass().equals(UnknownHostException.class)) {
							temConexao = false;
						}
					}

					@Override
					public void onResponse(Call call, Response response) {
						// Any status, even 401 or 500, counts as reaching the server.
						temConexao = true;
						int code = response.code();
						if (code == 200) {
							coletaRepository.deleteAll();
							List<Coleta> coletas = ObjectMapperUtils.parseColetaList(response);
							coletaRepository.insertAll(coletas);

							if (coletas.size() > 0) {
								Config objConfig = new Config("coletaETag", response.headers().get("ETag"));
								configRepository.insert(objConfig);
							}

							// Stops at the first pickup still AGUARDANDO; one is enough to raise
							// the alert.
							boolean novasColetas = false;
							for (Coleta coleta : coletas) {
								if (coleta.getSituacao().equals(ColetaSituacaoType.AGUARDANDO)) {
									novasColetas = true;
									break;
								}
							}

							if (novasColetas) {
								// Cancel before notify so notification id 2 alerts again on each
								// new download.
								notificationManager.cancel(2);
								notificationManager.notify(2, getNotification(getString(R.string.novas_coletas), NotificationCompat.PRIORITY_HIGH));
							}

							notificationManager.notify(1, getNotification(getString(R.string.dados_atualizados_em) + " " + formatter.format(new Date()), NotificationCompat.PRIORITY_MIN));
						} else if (code == 401) {
							// Clearing the stored token makes the next loop pass take the no-token
							// branch, which wipes local data and ends the loop.
							token.setDesc("");
							configRepository.insert(token);
						} else {
							// Reached for 304 and any other status besides 200 and 401, so the
							// same "updated at" text is shown.
							notificationManager.notify(1, getNotification(getString(R.string.dados_atualizados_em) + " " + formatter.format(new Date()), NotificationCompat.PRIORITY_MIN));
						}

						// Queued behind the ETag written above, so it reads that one.
						if (code == 200 || code == 304) {
							TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> {
							Config config = configRepository.findById("coletaETag");
							if (config != null) {
								config.setLastUpdate(System.currentTimeMillis());
								configRepository.insert(config);
							}
							});
						}
						response.close();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			System.out.println("--------------------------- Não sincronizar coletas ----------------------------------------------");
		}
	}

	/**
	 * Sends each finished, unsent pickup that has moved past AGUARDANDO. For example, an accepted
	 * pickup with id 42 becomes a GET to gather/accept/42, while rejected and not-collected
	 * pickups are POSTed with their message.
	 */
	public void syncColetas(Config token) {
		try {
			for (Coleta coleta : coletaRepository.getAll()){
				if(coleta.isFinalizada() && !coleta.isEnviada() && !coleta.getSituacao().equals(ColetaSituacaoType.AGUARDANDO)) {
					String complementoUrl = "";
					if (coleta.getSituacao().equals(ColetaSituacaoType.ACEITO)) {
						complementoUrl = "gather/accept/";
					} else if (coleta.getSituacao().equals(ColetaSituacaoType.REJEITADO)) {
						complementoUrl = "gather/reject/";
					} else if (coleta.getSituacao().equals(ColetaSituacaoType.COLETADO)) {
						complementoUrl = "gather/done/";
					} else if (coleta.getSituacao().equals(ColetaSituacaoType.NAO_COLETADO)) {
						complementoUrl = "gather/not/done/";
					}

					if (coleta.getSituacao().equals(ColetaSituacaoType.REJEITADO) || coleta.getSituacao().equals(ColetaSituacaoType.NAO_COLETADO)){
						OkHttpClientUtils.post(complementoUrl + coleta.getId(), new Mensagem(coleta.getMensagem()), token.getDesc(), Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								e.printStackTrace();
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								if (response.code() == 200) {
									// Set only on a 200; a pickup whose request fails or is still
									// in flight is sent again on a later pass.
									coleta.setEnviada(true);
									coletaRepository.update(coleta);
								}
								response.close();
							}
						});
					} else{
						OkHttpClientUtils.getBase(complementoUrl + coleta.getId(), token.getDesc(), "", Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								e.printStackTrace();
							}
							@Override
							public void onResponse(Call call, Response response) throws IOException {
								if (response.code() == 200) {
									coleta.setEnviada(true);
									coletaRepository.update(coleta);
								}
								response.close();
							}
						});
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts every unsent Gps row in one request, even when the list is empty; rows stored after
	 * this read wait for the next pass.
	 */
	public void syncGps(Config token) {
		List<Gps> gpsList = gpsRepository.findByNaoEnviado();
		try {
			OkHttpClientUtils.post("gps", gpsList, token.getDesc(), Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					e.printStackTrace();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.code() == 200) {
						// Only the rows read before the request are marked, and they are written
						// back through insert.
						for (Gps gps : gpsList) {
							gps.setEnviado(true);
							gpsRepository.insert(gps);

						}
					}
					response.close();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Moves each delivery through three stages, data, main image, then extra images, choosing the
	 * stage from flags that the async callbacks set. Because those flags change only after a
	 * response, each pass advances a delivery by at most one stage, so a new finished delivery
	 * needs at least three passes.
	 */
	public void syncEntregas(Config token) {

		for(Entrega entrega : entregaRepository.getAll()) {
			try {
				// sincronizar entregas não enviadas
				if(entrega.isFinalizada() && !entrega.isEnviada()) {
					// With no occurrence the id defaults to 1, and with no delivery date the
					// current time in milliseconds is sent.
					EntregaSync entregaSync = new EntregaSync(entrega.getChCTe(), new br.com.dalralio.entities.sync.Ocorrencia((entrega.getOcorrencia() != null ? entrega.getOcorrencia().getId() : new br.com.dalralio.entities.sync.Ocorrencia(1L).getId())), entrega.getDataEntrega() == null ? String.valueOf(System.currentTimeMillis()) : String.valueOf(entrega.getDataEntrega()), entrega.getLatitude(), entrega.getLongitude(), entrega.getObservacao(), entrega.getManifesto(), entrega.getEntregaSituacao(), entrega.getNomeRecebedor(), entrega.getDocumentoRecebedor());
					try {
						OkHttpClientUtils.post("delivery", entregaSync, token.getDesc(), Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								e.printStackTrace();
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								if (response.code() == 200) {
									entrega.setEnviada(true);
									entregaRepository.update(entrega);
								} else if (ObjectMapperUtils.parseResponse(response).getCode() == 675) {
									entrega.setEnviada(true);
									entregaRepository.update(entrega);
								}
								response.close();
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (entrega.isFinalizada() && entrega.isEnviada() && !entrega.isImgEnviada()) {
					try {

						File file = new File(entrega.getImgPath());
						// The image file is named after the CT-e key, for example key K uploads as
						// K.jpg.
						if (file.exists()) {
							OkHttpClientUtils.postImage("delivery/image", entrega.getImgPath(), entrega.getChCTe() + ".jpg", token.getDesc(), Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
								@Override
								public void onFailure(Call call, IOException e) {
									e.printStackTrace();
								}

								@Override
								public void onResponse(Call call, Response response) throws IOException {
									if (response.code() == 200) {
										entrega.setImgEnviada(true);
										entregaRepository.update(entrega);
										// The local copy is deleted only after the server answers
										// 200.
										File file = new File(entrega.getImgPath());
										if (file.exists()) {
											file.delete();
										}
									}
									response.close();
								}
							});

						} else {
							// Caso não tenha imagem a entrega fica como não enviada
							EntregaCte entregaCte = entregaCteRepository.findByCte(entrega.getChCTe());
							if(entregaCte != null) {
								entregaCte.setEntregaCteSituacao(EntregaCteSituacaoType.AGUARDANDO);
								new Thread(new Runnable() {
									@Override
									public void run() {
										entregaRepository.delete(entrega);
										entregaCteRepository.update(entregaCte);
									}
								}).start();
							}
						}

						// The 20 s pause runs on the sync thread after either branch, so three
						// deliveries at this stage hold the pass for 60 s.
						Thread.sleep(20000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (entrega.isFinalizada() && entrega.isEnviada() && entrega.isImgEnviada()) {

					try {
						List<EntregaImagemExtra> entregaExtra =	entregaImagemExtraRepository.findByChave(entrega.getChCTe());

						for(EntregaImagemExtra extra : entregaExtra) {
							if(!extra.isEnviada()) {

								// Extra images are named key-sequence.jpg, so key K with sequence
								// 2 uploads as K-2.jpg.
								OkHttpClientUtils.postImage("delivery/image/extra", extra.getPath(), extra.getId().getChave() + "-" + extra.getId().getSequencia() + ".jpg", token.getDesc(), Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
									@Override
									public void onFailure(Call call, IOException e) {
										e.printStackTrace();
									}

									@Override
									public void onResponse(Call call, Response response) throws IOException {
										if (response.code() == 200) {
											extra.setEnviada(true);
											entregaImagemExtraRepository.update(extra);
											File file = new File(extra.getPath());
											if (file.exists()) {
												file.delete();
											}
										}
										response.close();
									}
								});

								// Only unsent extras cause the 20 s pause.
								Thread.sleep(20000);
							}
						}

					}	catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Reached after the loop, since each delivery's exceptions are caught inside it; a pass
		// that throws clears the flag in the loop's catch instead.
		sincronizandoEntregas = false;
	}
}
