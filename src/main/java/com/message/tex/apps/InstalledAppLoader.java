/*
 * Finds which of a fixed set of messenger packages are installed and hands them back as
 * TextAppBean objects. load starts a new thread that walks MESSENGER_PACKAGES in order, asks the
 * PackageManager about each one and collects one bean per installed package. The finished list is
 * then posted through the Handler made in the constructor, so the callback runs on that Handler's
 * thread. Each call to load starts its own thread and its own list, and nothing cancels a running
 * load.
 */
package com.message.tex.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.message.tex.bean.TextAppBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class InstalledAppLoader implements AppLoader {
    /**
     * Array order fixes the order of the delivered list; a package that is not in this array is
     * never offered, whatever else is installed.
     */
    private static final String[] MESSENGER_PACKAGES = new String[]{
            "com.google.android.apps.fireball", "im.allo", "com.google.android.apps.tachyon", "om.glidetalk.glideapp",
            "com.android.mms","com.android.email","com.android.sms", "com.sec.chaton",
            "com.google.android.gm","com.jb.gosms","com.jb.gosms.aemoji","com.jb.gosmspro.theme.go",
            "com.jb.gosms.plugin.gochat", "com.google.android.talk",
            "com.facebook.katana", "com.facebook.orca", "com.google.android.apps.messaging", "com.whatsapp", "com.aleskovacic.messenger",
            "org.telegram.messenger", "com.snapchat.android", "com.woow.talk", "com.bsb.hike",
            "com.imo.android.imoim", "com.kakao.talk", "jp.naver.line.android", "com.yahoo.mobile.client.android.im",
            "com.nimbuzz", "kik.android", "com.instanza.baba", "com.sgiggle.production", "com.icq.mobile.client", "ru.mail",
            "org.telegram.messenger.erick", "com.bbm", "com.skype.raider", "com.viber.voip", "com.tencent.mm", "com.igg.android.linkmessenger",
            "com.calea.echo", "org.thoughtcrime.securesms", "com.truecaller.messenger",
            "ironroad.vms", "org.telegram.plus", "com.xiaomi.channel",
            "org.kontalk", "com.gmessenger.gmessenger", "com.invi.android", "org.getgemsmessenger.app", "com.halici.pyramid",
            "com.smartvia.match_chn", "ms.blabber.messenger", "de.shapeservices.impluslite", "com.clipdis.clipdisformessenger",
            "com.vapc.squre", "com.upwork.android", "dev.de.dpag.simsme", "com.path.paperboy", "im.fsn.messenger",
            "com.ansa.messenger", "com.reelmessenger", "com.turkcell.bip", "kr.co.tictocplus", "com.learnanything.classmessenger",
            "com.keechat.client", "com.appredeem.smugchat", "ch.threema.app", "com.invi.messenger", "com.viettel.mocha.app",
            "com.vipole.client", "com.zohib.android", "org.apache.android.xmpp", "com.me.xapp.product.xface", "com.hipchat",
            "com.getflow.messengeree", "com.fourtalk.im", "com.abewy.android.apps.klyph.messenger", "com.liquable.nemo", "sg.bigo",
            "lifeisbetteron.com", "com.jott.android.jottmessenger", "com.unearby.sayhi", "com.myyearbook.m",
            "com.jnj.mocospace.android", "net.lovoo.android", "com.badoo.mobile", "com.voyager.babble", "im.dasher",
            "com.gowiper.android", "com.moez.QKSMS", "com.hejjo.app", "com.omtech.uandme", "com.cyberlink.U", "ru.st1ng.vk",
            "com.chikka.gero", "com.textmeinc.textme", "free.text.sms", "com.mplusapp", "com.palringo.android",
            "co.inbox.messenger", "com.glidetalk.glideapp", "com.rounds.android", "com.catfiz", "air.com.bilye.b_messenger_lite",
            "com.voxofon", "com.oovoo", "com.tuenti.messenger", "com.litebig.messenger", "mic.messenger.im", "com.rokoroku.lolmessengerv2",
            "com.azarlive.android", "com.beetalk", "com.minus.android", "com.chopchat.mobile", "com.tencent.mobileqqi",
            "com.alibaba.android.rimet", "com.hellochat.android", "com.tencent.tim"
    };

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that runs the
     * constructor; building it on a thread without one throws, and that thread is where every
     * callback runs.
     */
    private Handler handler;


    public InstalledAppLoader() {
        handler = new Handler();
    }

    // Checks the known messenger packages on a background thread and delivers the installed ones through the handler.
    public void load(Context context, final Callback callback) {
        // A weak reference keeps the worker thread from holding the Context alive. It is read
        // again for each package; once the Context is gone, the loop stops and no list is handed
        // over.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only on the worker thread and handed over whole, so the callback never
                // sees a half-built list.
                final LinkedList<TextAppBean> result = new LinkedList<>();
                for (String packageName : MESSENGER_PACKAGES) {
                    Context context = contextRef.get();
                    if (context == null) {
                        return;
                    }
                    if (isInstalled(context, packageName)) {
                        // The bean loads its own label and icon; if the package disappears between
                        // the check and this call, the bean comes back with empty fields.
                        result.add(TextAppBean.loadFromPackage(context, packageName));
                    }
                }

                // The posted runnable holds the callback strongly, so the callback stays reachable
                // until it has run, even though the Context is held only weakly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Flags 0 asks for basic info only; a package the PackageManager cannot find throws
     * NameNotFoundException, which is logged, leaving info null and the result false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            return true;
        } else {
            return false;
        }
    }
}
