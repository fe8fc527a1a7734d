/*
 * Use case that reads the setting stored under key "geshProd", maps its web-cam config to Video
 * objects with VideoMapper and emits that list once. The executors are handed to UseCase, and the
 * lookup runs only when the observable is subscribed.
 */
package today.traveler.guide.app.ui.video.use_case;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.SettingDB;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.use_case.UseCase;

/**
 * Loads the web cams of the stored setting ("geshProd") as domain videos. No setting or no web-cam
 * config gives an empty list.
 */
public class LoadListVideoWebCam extends UseCase {

    private SettingModel mSettingModel;
    private VideoMapper mVideoMapper;
    private VideoUrlsParser mVideoUrlsParser;

    @Inject
    public LoadListVideoWebCam(SettingModel settingModel,
                               VideoMapper videoMapper,
                               VideoUrlsParser videoUrlsParser,
                               ThreadExecutor threadExecutor,
                               PostExecutionThread postExecutionThread) {
        // The base class receives the work and result executors.
        super(threadExecutor, postExecutionThread);
        mSettingModel = settingModel;
        mVideoMapper = videoMapper;
        mVideoUrlsParser = videoUrlsParser;
    }

    @Override
    protected Observable<List<Video>> buildUseCaseObservable() {
        // fromCallable defers the lookup until subscription, so each subscription reads the
        // setting as it is then; an exception from the model or the mapper reaches the
        // subscriber's onError.
        return Observable.fromCallable(() -> {
            SettingDB settingDB = mSettingModel.getByKey("geshProd");
            // Each null check short-circuits the next step: a missing row, or a row with no
            // Setting, leads to the empty list below.
            Setting setting = settingDB != null ? settingDB.getSetting() : null;
            List<Video> videos = setting != null ? mVideoMapper.transform(setting.getWebCamConfig()) : null;
            // A mapper that returns null also ends in an empty ArrayList, so subscribers never
            // receive null.
            return videos != null ? videos : new ArrayList<>();
        });
    }
}
