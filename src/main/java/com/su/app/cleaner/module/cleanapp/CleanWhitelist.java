/*
 * Holds fixed sets of Android package names and shared user id names, filled once by static
 * initializers when the class is loaded. isCleanable and hasOwnPrefix answer lookups against some
 * of these sets. isCleanable first asks hasOwnPrefix, then makes exact lookups in syncAppPackages
 * and systemUidNames, then substring checks against ignoredPrefixes. Exact sets use case-sensitive
 * whole-string matches, while both prefix sets match the text anywhere inside a name. Every member
 * is static, so all callers share the same sets, and ownPrefixes can also be changed from outside
 * since it is public and mutable.
 */
package com.su.app.cleaner.module.cleanapp;

import java.util.HashSet;
import java.util.Set;

public class CleanWhitelist {
    /**
     * Each set is declared right before its static block. Java runs field initializers and static
     * blocks in text order, so the set already exists when its block fills it. A HashSet keeps one
     * copy of each string, so repeating an add leaves the set as it was.
     */
    private static Set<String> musicAppPackages = new HashSet<String>();
    static {
        // Entries are plain package names with no wildcards, so only an exact, case-sensitive
        // string equals one.
        musicAppPackages.add("com.ting.mp3.qianqian.android");
        musicAppPackages.add("com.sds.android.ttpod");
        musicAppPackages.add("com.kugou.android");
        musicAppPackages.add("com.kugou.playerHD");
        musicAppPackages.add("com.sds.android.ttpod");
        musicAppPackages.add("com.tencent.qqmusic");
        musicAppPackages.add("fm.xiami.main");
        musicAppPackages.add("com.duomi.android");
        musicAppPackages.add("com.yinyuetai.ui");
        musicAppPackages.add("cmccwm.mobilemusic");
        musicAppPackages.add("cn.kuwo.kwmusichd");
        musicAppPackages.add("cn.kuwo.player");
        musicAppPackages.add("com.ting.mp3.android");
        musicAppPackages.add("com.gwsoft.imusic.controller");
        musicAppPackages.add("bubei.tingshu");
        musicAppPackages.add("com.shoujiduoduo.ringtone");
        musicAppPackages.add("com.netease.cloudmusic");
        musicAppPackages.add("com.ting.atgbj");
        musicAppPackages.add("com.douban.radio");
        musicAppPackages.add("com.qxtimes.music");
        musicAppPackages.add("com.iflytek.womusicclient");
        musicAppPackages.add("com.voicedragon.musicclient");
        musicAppPackages.add("fm.muses.android.phone");
        musicAppPackages.add("com.niting.app");
        musicAppPackages.add("com.shazam.android");
        musicAppPackages.add("com.google.android.music");
        musicAppPackages.add("com.pandora.android");
        musicAppPackages.add("com.melodis.midomiMusicIdentifier.freemium");
        musicAppPackages.add("tunein.player");
        musicAppPackages.add("com.gamestar.pianoperfect");
        musicAppPackages.add("com.amazon.mp3");
        musicAppPackages.add("com.musixmatch.android.lyrify");
        musicAppPackages.add("com.studiosol.palcomp3");
        musicAppPackages.add("com.jrtstudio.AnotherMusicPlayer");
        musicAppPackages.add("com.sds.android.ttpod");
        musicAppPackages.add("hr.podlanica");
        musicAppPackages.add("com.rubycell.pianisthd");
        musicAppPackages.add("com.rdio.android.ui");
        musicAppPackages.add("com.doubleTwist.androidPlayer");
        musicAppPackages.add("com.rhapsody");
        musicAppPackages.add("com.tunewiki.lyricplayer.android");
        musicAppPackages.add("com.sec.android.app.mediasync");
        musicAppPackages.add("com.beatronik.djstudiodemo");
        musicAppPackages.add("com.mnet.app");
        musicAppPackages.add("com.kakao.music");
        musicAppPackages.add("com.vevo");
        musicAppPackages.add("com.jrtstudio.music");
        musicAppPackages.add("com.smule.magicpiano");
        musicAppPackages.add("com.smartandroidapps.equalizer");
        musicAppPackages.add("com.clearchannel.iheartradio.controller");
        musicAppPackages.add("com.google.android.ears");
        musicAppPackages.add("br.com.samplemaker.realdrum");
        musicAppPackages.add("com.iloen.melon");
        musicAppPackages.add("com.spotify.mobile.android.ui");
        musicAppPackages.add("com.forshared.music");
        musicAppPackages.add("com.sonyericsson.trackid");
        musicAppPackages.add("com.slacker.radio");
        musicAppPackages.add("com.maxmpz.audioplayer");
        musicAppPackages.add("deezer.android.app");
        musicAppPackages.add("com.nhn.android.music");
        musicAppPackages.add("com.soundcloud.android");
        musicAppPackages.add("free.zaycev.net");
        musicAppPackages.add("com.bti.djControl");
        musicAppPackages.add("com.springwalk.mediaconverter");
        musicAppPackages.add("com.xzPopular");
        musicAppPackages.add("com.mixzing.basic");
        musicAppPackages.add("com.gismart.guitar");
        musicAppPackages.add("com.bruce.android.noid");
        musicAppPackages.add("com.munets.android.bell365hybrid");
        musicAppPackages.add("com.sirius");
        musicAppPackages.add("uk.co.sevendigital.android");
        musicAppPackages.add("com.skysoft.kkbox.android");
        musicAppPackages.add("com.cyandroid.piano");
        musicAppPackages.add("br.com.samplemaker.realpiano");
        musicAppPackages.add("com.andrwq.recorder");
        musicAppPackages.add("com.smule.songify");
        musicAppPackages.add("com.kugou.android");
        musicAppPackages.add("appinventor.ai_sample_author_o.MP3Quruan_2");
        musicAppPackages.add("com.idrisyou.music");
        musicAppPackages.add("com.bbs.mostpopularringtones");
        musicAppPackages.add("com.sony.snei.mu.phone");
        musicAppPackages.add("com.maxxt.pcradio");
        musicAppPackages.add("com.saavn.android");
        musicAppPackages.add("com.neowiz.android.bugs");
        musicAppPackages.add("com.lgu");
        musicAppPackages.add("com.n7mobile.nplayer");
        musicAppPackages.add("ti.poolved.mp3download");
        musicAppPackages.add("jp.co.labelgate.moratouch");
        musicAppPackages.add("com.bell.brain0");
        musicAppPackages.add("com.smule.autorap");
        musicAppPackages.add("com.smartandroidapps.audiowidget");
        musicAppPackages.add("com.cb.volumePlus");
        musicAppPackages.add("com.mog.android");
        musicAppPackages.add("br.com.samplemaker.realguitar");
        musicAppPackages.add("com.edjing.edjingdjturntable");
        musicAppPackages.add("com.Mobzilla.Player");
        musicAppPackages.add("com.tbig.playerprotria1");
    }
    /**
     * Filled the same way as the music set. Entries listed more than once in the block below are
     * stored only once.
     */
    private static Set<String> alarmAppPackages = new HashSet<>();
    static {
        // Names here are full package identifiers, matched as whole strings wherever this set is
        // looked up.
        alarmAppPackages.add("com.android.deskclock");
        alarmAppPackages.add("com.android.alarmclock");
        alarmAppPackages.add("com.sonyericsson.alarm");
        alarmAppPackages.add("com.sonyericsson.organizer");
        alarmAppPackages.add("com.asus.alarmclock");
        alarmAppPackages.add("com.asus.deskclock");
        alarmAppPackages.add("com.htc.android.worldclock");
        alarmAppPackages.add("com.android.deskclock");
        alarmAppPackages.add("com.google.android.deskclock");
        alarmAppPackages.add("com.motorola.blur.alarmclock");
        alarmAppPackages.add("com.sec.android.app.clockpackage");
        alarmAppPackages.add("com.ontim.clock");
        alarmAppPackages.add("com.zdworks.android.zdclock");
        alarmAppPackages.add("com.xone.xoneclock");
        alarmAppPackages.add("com.sonyericsson.digitalclockwidget2");
        alarmAppPackages.add("com.clocktalent");
        alarmAppPackages.add("com.sampledev.clock");
        alarmAppPackages.add("com.elinasoft.alarmclock");
        alarmAppPackages.add("com.ristone.android.maclock");
        alarmAppPackages.add("com.dianxinos.clock");
        alarmAppPackages.add("com.maize.digitalClock");
        alarmAppPackages.add("mx.livewallpaper.clock");
        alarmAppPackages.add("com.lhs.speakclock");
        alarmAppPackages.add("com.alarmclock.xtreme");
        alarmAppPackages.add("org.woodroid.alarmlady");
        alarmAppPackages.add("com.vp.alarmClockPlusDock");
        alarmAppPackages.add("com.vp.alarmClockPlusV1");
        alarmAppPackages.add("com.sonyericsson.digitalclockwidget2");
        alarmAppPackages.add("cloudtv.hdwidgets");
        alarmAppPackages.add("com.mobiliha.badesaba");
        alarmAppPackages.add("com.pinger.ppa");
        alarmAppPackages.add("com.gau.go.touchhelperex");
        alarmAppPackages.add("com.gau.go.toucherpro");
        alarmAppPackages.add("com.android.deskclock");
        alarmAppPackages.add("com.zdworks.android.zdclock");
        alarmAppPackages.add("com.xone.xoneclock");
        alarmAppPackages.add("com.nextdev.alarm");
        alarmAppPackages.add("com.zdworks.android.pad.zdclock");
        alarmAppPackages.add("com.clocktalent");
        alarmAppPackages.add("com.sampledev.clock");
        alarmAppPackages.add("com.elinasoft.alarmclock");
        alarmAppPackages.add("com.getup.activity");
        alarmAppPackages.add("com.seelink.deskalarm");
        alarmAppPackages.add("com.ristone.android.maclock");
        alarmAppPackages.add("com.tencent.qqcalendar");
        alarmAppPackages.add("com.dianxinos.clock");
        alarmAppPackages.add("com.maize.digitalClock");
        alarmAppPackages.add("com.urbandroid.sleep");
        alarmAppPackages.add("com.alarmclock.xtreme");
        alarmAppPackages.add("com.malangstudio.alarmmon");
        alarmAppPackages.add("com.lhs.speakclock");
        alarmAppPackages.add("mx.livewallpaper.clock");
        alarmAppPackages.add("org.woodroid.alarmlady");
        alarmAppPackages.add("com.vp.alarmClockPlusDock");
        alarmAppPackages.add("com.vp.alarmClockPlusV1");
        alarmAppPackages.add("com.teamnet.ring.main");
        alarmAppPackages.add("com.chainton.danke.reminder");
        alarmAppPackages.add("com.tencent.androidqqmail");
        alarmAppPackages.add("com.magicjack");
        alarmAppPackages.add("com.google.android.apps.plus");
        alarmAppPackages.add("com.enflick.android.TextNow");
        alarmAppPackages.add("com.littleinc.MessageMe");
        alarmAppPackages.add("com.keek");
        alarmAppPackages.add("com.loudtalks");
        alarmAppPackages.add("com.jb.gosms");
        alarmAppPackages.add("com.google.android.apps.googlevoice");
        alarmAppPackages.add("com.textmeinc.textme");
        alarmAppPackages.add("com.handcent.nextsms");
        alarmAppPackages.add("com.mrnumber.blocker");
        alarmAppPackages.add("com.talkatone.android");
        alarmAppPackages.add("com.zlango.zms");
        alarmAppPackages.add("com.p1.chompsms");
        alarmAppPackages.add("com.google.android.talk");
        alarmAppPackages.add("com.mediafriends.chime");
        alarmAppPackages.add("com.truecaller");
        alarmAppPackages.add("com.vonage.TimeToCall");
        alarmAppPackages.add("magic.studio.widget.hdclock");
        alarmAppPackages.add("com.gau.go.toucherpro.key");
        alarmAppPackages.add("com.gau.go.toucherpro.key.getjar");
        alarmAppPackages.add("com.levelup.beautifulwidgets");
        alarmAppPackages.add("com.sonyericsson.advancedwidget.clock");
        alarmAppPackages.add("sina.mobile.tianqitong");
        alarmAppPackages.add("com.celltick.lockscreen");
        alarmAppPackages.add("com.celltick.lockscreen.theme.teXet_white");
        alarmAppPackages.add("com.celltick.lockscreen.theme.teXet_blue");
        alarmAppPackages.add("com.talkray.client");
        alarmAppPackages.add("com.liquable.nemo");
        alarmAppPackages.add("com.weather.Weather");
        alarmAppPackages.add("com.accuweather.android");
        alarmAppPackages.add("gogolook.callgogolook2");
        alarmAppPackages.add("com.yahoo.mobile.client.android.weather");
        alarmAppPackages.add("com.domobile.applock");
        alarmAppPackages.add("com.devexpert.weather");
        alarmAppPackages.add("com.aws.android");
        alarmAppPackages.add("com.alarmclock.xtreme.free");
        alarmAppPackages.add("com.handmark.expressweather");
        alarmAppPackages.add("com.studiokuma.callfilter");
        alarmAppPackages.add("com.acmeaom.android.myradar");
        alarmAppPackages.add("bbc.mobile.weather");
        alarmAppPackages.add("com.tul.aviate");
        alarmAppPackages.add("com.zdworks.android.zdcalendar");
        alarmAppPackages.add("com.droid27.transparentclockweather");
        alarmAppPackages.add("oms.mmc.fortunetelling.gmpay.almanac2");
        alarmAppPackages.add("com.apalon.myclockfree");
        alarmAppPackages.add("com.wunderground.android.weather");
        alarmAppPackages.add("com.katecca.screenofflock");
        alarmAppPackages.add("com.samsung.accessory.saproviders");
        alarmAppPackages.add("jp.co.johospace.jorte");
        alarmAppPackages.add("com.pelmorex.WeatherEyeAndroid");
        alarmAppPackages.add("hko.MyObservatory_v1_0");
        alarmAppPackages.add("tw.chaozhuyin");
        alarmAppPackages.add("com.accuweather.paid.android");
        alarmAppPackages.add("com.domobile.applockwatcher");
        alarmAppPackages.add("com.kfactormedia.mycalendarmobile");
        alarmAppPackages.add("com.idea.backup.smscontacts");
        alarmAppPackages.add("com.contapps.android");
        alarmAppPackages.add("com.jiubang.goscreenlock");
        alarmAppPackages.add("com.sec.android.app.vefull");
        alarmAppPackages.add("com.exovoid.weather.app");
        alarmAppPackages.add("cn.etouch.ecalendar2");
        alarmAppPackages.add("com.google.android.calendar");
        alarmAppPackages.add("com.android.vending");
        alarmAppPackages.add("com.google.android.googlequicksearchbox");
        alarmAppPackages.add("ch.bitspin.timely");
        alarmAppPackages.add("info.kfsoft.calendar");
        alarmAppPackages.add("com.sec.android.app.billing");
        alarmAppPackages.add("com.sec.android.mimage.photoretouching");
        alarmAppPackages.add("com.popularapp.periodcalendar");
        alarmAppPackages.add("com.outlook.Z7");
        alarmAppPackages.add("com.ihandysoft.alarmclock");
        alarmAppPackages.add("com.facebook.katana");
        alarmAppPackages.add("com.whatsapp");
        alarmAppPackages.add("com.tencent.mm");
        alarmAppPackages.add("com.google.android.gms");
        alarmAppPackages.add("com.tencent.mobileqq");
        alarmAppPackages.add("com.youmail.android.vvm");
        alarmAppPackages.add("com.google.android.gm");
        alarmAppPackages.add("com.sec.android.app.samsungapps");
        alarmAppPackages.add("com.osp.app.signin");
        alarmAppPackages.add("com.sec.chaton");
        alarmAppPackages.add("net.comcast.ottclient");
        alarmAppPackages.add("com.truecaller.phoneapp");
        alarmAppPackages.add("com.bsb.hike");
        alarmAppPackages.add("com.bbm");
        alarmAppPackages.add("com.google.android.partnersetup");
        alarmAppPackages.add("com.android.chrome");
        alarmAppPackages.add("com.google.android.youtube");
        alarmAppPackages.add("com.google.android.apps.maps");
        alarmAppPackages.add("com.android.calendar");
        alarmAppPackages.add("com.android.exchange");
        alarmAppPackages.add("com.sec.spp.push");
        alarmAppPackages.add("com.sec.android.provider.badge");
        alarmAppPackages.add("com.google.android.tts");
    }
    /**
     * isCleanable checks this set first after the own-prefix test. A package name equal to any
     * entry makes isCleanable return false.
     */
    private static Set<String> syncAppPackages = new HashSet<String>();
    static {
        // Exact names only. A sub-package or a package whose name merely starts with one of these
        // strings does not match.
        syncAppPackages.add("com.google.android.apps.photos");
        syncAppPackages.add("com.google.android.gsf.login");
        syncAppPackages.add("com.google.android.syncadapters.contacts");
        syncAppPackages.add("com.google.android.apps.gcs");
        syncAppPackages.add("com.google.android.gms");
        syncAppPackages.add("com.mobisystems.office");
        //雅虎邮箱
        syncAppPackages.add("com.yahoo.mobile.client.android.mail");
        syncAppPackages.add("com.viber.voip");
        syncAppPackages.add("com.sgiggle.production");
        syncAppPackages.add("com.twitter.android");
        syncAppPackages.add("com.skype.raider");
        syncAppPackages.add("com.evernote");
        syncAppPackages.add("com.tripadvisor.tripadvisor");
        syncAppPackages.add("com.bbm");
        syncAppPackages.add("com.waze");
        syncAppPackages.add("com.sina.weibo");
        syncAppPackages.add("com.imo.android.imoimbeta");
        syncAppPackages.add("com.dropbox.android");
        syncAppPackages.add("com.microsoft.skydrive");
        syncAppPackages.add("com.tencent.android.pad");
        syncAppPackages.add("com.tencent.minihd.qq");
        syncAppPackages.add("com.tencent.hd.qq");
        syncAppPackages.add("com.facebook.orca");
        syncAppPackages.add("jp.naver.line.android");
        syncAppPackages.add("com.snapchat.android");
        syncAppPackages.add("com.kakao.talk");
        syncAppPackages.add("com.instagram.android");
        syncAppPackages.add("com.discovercircle10");
        syncAppPackages.add("co.vine.android");
        syncAppPackages.add("com.oovoo");
        syncAppPackages.add("com.groupme.android");
        syncAppPackages.add("com.okcupid.okcupid");
        syncAppPackages.add("com.tumblr");
        syncAppPackages.add("com.rebelvox.voxer");
        syncAppPackages.add("com.verizon.oxygen");
        syncAppPackages.add("com.cht.tl334.cloudbox");
        syncAppPackages.add("com.linkedin.android");
        syncAppPackages.add("org.telegram.messenger");
        syncAppPackages.add("com.path");
        syncAppPackages.add("com.pof.android");
        syncAppPackages.add("com.beetalk");
        syncAppPackages.add("com.genie9.gcloudbackup");
        //google fit
        syncAppPackages.add("com.google.android.apps.fitness");
        //docs
        syncAppPackages.add("com.google.android.apps.docs");
        syncAppPackages.add("com.myyearbook.m");
        syncAppPackages.add("com.handmark.tweetcaster");
        syncAppPackages.add("com.sixtyphotos.app");
        syncAppPackages.add("kik.android");
        syncAppPackages.add("com.yahoo.mobile.client.android.im");
        syncAppPackages.add("com.glidetalk.glideapp");
        syncAppPackages.add("com.sec.android.service.health");
        syncAppPackages.add("com.samsung.android.app.catchfavorites");
        syncAppPackages.add("com.samsung.dcm");
        syncAppPackages.add("com.samsung.android.service.peoplestripe");
        syncAppPackages.add("com.sec.android.daemonapp");
        syncAppPackages.add("com.sec.android.app.soundalive");

        // Added as a separate statement like the rest, so order within the block has no effect on
        // lookups.
        syncAppPackages.add("com.miui.systemAdSolution");

        syncAppPackages.add("com.sec.android.widgetapp.digitalclockeasy");

        //天气
        syncAppPackages.add("com.yahoo.mobile.client.android.liveweather");
        // Lookups are case-sensitive, so each name must be spelled exactly as the installed
        // package reports it.
        syncAppPackages.add("com.android.email");
        syncAppPackages.add("com.android.smspush");
        syncAppPackages.add("com.android.mms");
        syncAppPackages.add("com.asus.weathertime");
        syncAppPackages.add("com.qualcomm.qcrilmsgtunnel");
        syncAppPackages.add("com.sec.android.app.voicenote");
        //钉钉
        syncAppPackages.add("com.alibaba.android.rimet");
    }
    /**
     * Shared user id names checked directly against the package name passed to isCleanable. Only a
     * string equal to one of these entries is excluded by this set.
     */
    private static Set<String> systemUidNames = new HashSet<String>();

    static {
        // Each entry is compared as a complete string; a name that merely starts with one of these
        // does not match.
        systemUidNames.add("android.uid.system");
        systemUidNames.add("android.uid.shared");
        systemUidNames.add("android.uid.phone");
        systemUidNames.add("com.htc.rosie.uid.shared");
        systemUidNames.add("com.htc.bg.uid.shared");
        systemUidNames.add("android.uid.systemui");
        systemUidNames.add("android.uid.cmhservice");
        systemUidNames.add("android.uid.smds");
        systemUidNames.add("com.samsung.accessory.wmanager");
    }

    /**
     * Unlike the exact sets, these strings are matched with contains. An entry "a.b." excludes
     * both "a.b.c" and "x.a.b.c". The trailing dot keeps "a.bc" from matching and also means the
     * bare name "a.b" is not matched. An exact name therefore needs its own entry in an
     * exact-match set.
     */
    private static Set<String> ignoredPrefixes = new HashSet<>();

    static {
        // The trailing dot is part of the match text and must stay for the boundary rule above to
        // hold.
        ignoredPrefixes.add("com.baidu.");
        ignoredPrefixes.add("com.alipay.");
        ignoredPrefixes.add("com.google.android.apps.docs." );
    }

    /**
     * Public and mutable, so other code can add entries. hasOwnPrefix reads the current contents
     * on every call, so additions take effect at once.
     */
    public static Set<String> ownPrefixes = new HashSet<String>();

    static {
        // Matched with contains, so "com.su.app" and "x.com.su.app" both count as own packages.
        // "com.sub.app" does not, because the dot after "su" is required.
        ownPrefixes.add("com.su.");
    }


    // Own packages, sync apps, shared system uids and ignored prefixes are never cleaned.
    public static boolean isCleanable(String packageName) {
        // Starts at true because every later check can only exclude a name, never re-include one.
        boolean isCleanable = true;

        // The own-prefix test returns early, so the remaining lookups never run for these names.
        if (CleanWhitelist.hasOwnPrefix(packageName)) {
            return false;
        }

        // HashSet.contains is a constant-time exact lookup and returns false for null rather than
        // throwing.
        if (CleanWhitelist.syncAppPackages.contains(packageName)) {
            isCleanable = false;
        }

        // Checked even when the sync lookup already matched. The extra lookup cannot change a
        // false result back to true.
        if (CleanWhitelist.systemUidNames.contains(packageName)) {
            isCleanable = false;
        }

        // Stops at the first matching entry; since any match gives the same false result, HashSet
        // iteration order does not matter.
        for (String ignoredPrefix : ignoredPrefixes) {
            // The null guard keeps contains from being called on a null name; a null simply
            // matches no entry.
            if (packageName != null && packageName.contains(ignoredPrefix)) {
                isCleanable = false;
                break;
            }
        }

        return isCleanable;
    }

    /**
     * Scans ownPrefixes and stops at the first entry contained anywhere in the name. An empty set
     * or a null name gives false. Because contains is used rather than startsWith, a match in the
     * middle of the name also counts.
     */
    public static boolean hasOwnPrefix(String packageName) {
        boolean hasOwnPrefix = false;
        for (String prefix : ownPrefixes) {
            // The null test is repeated for each entry, but it only guards the contains call and
            // does not change the result.
            if (packageName != null && packageName.contains(prefix)) {
                hasOwnPrefix = true;
                break;
            }
        }
        // False unless some entry matched; isCleanable relies on this to decide its early return.
        return hasOwnPrefix;
    }
}
