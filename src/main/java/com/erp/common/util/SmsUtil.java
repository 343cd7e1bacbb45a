/*
 * Sends mail and SMS, either by handing off to another app through an ACTION_SENDTO intent or
 * directly through the default SmsManager. Direct sends attach broadcast PendingIntents for the
 * sent and delivered actions, and the inner receiver matches those actions and reads their result
 * codes.
 */
package com.erp.common.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 发送短信、邮件
 * 
 */
public class SmsUtil
{
	private SmsManager sManager;
	private Context mContext;

	public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	public static String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";

	public SmsUtil(Context mContext)
	{
		this.mContext = mContext;
		sManager = SmsManager.getDefault();
		// 永不执行，仅引用Hack类
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * 发邮件
	 */
	public void sendEmail(Context mContext, String email)
	{
		// The address appears both in the mailto URI and in the CC extra. The context passed in is
		// used, not the field.
		Uri uri = Uri.parse("mailto:" + email);
		String[] email_ = { email };
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra(Intent.EXTRA_CC, email_); // 抄送人

		mContext.startActivity(Intent.createChooser(it, "请选择邮件类应用"));

	}

	/**
	 * 发短信 sms_body 发送短信的内容
	 * 
	 * @param toPhone
	 *            接收者
	 * @param smsContact
	 *            要发送的内容
	 */
	public void sendSMSUI(String toPhone, String smsContact)
	{

		Uri uri = Uri.parse("smsto:" + toPhone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", smsContact);
		mContext.startActivity(intent);
	}

	/**
	 * 发短息后台
	 */
	public void sendSms(String phoneNumber, String message)
	{
		/*
		 * 创建自定义Action常数的Intent(PendingIntent) 动作SENT_SMS_ACTION; 信息送出
		 */
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Request code 0 and flags 0 are used for both intents, so repeated sends with the same
		// action reuse the same PendingIntent. The differing actions keep the sent and delivered
		// intents apart.
		PendingIntent sentPI = PendingIntent
				.getBroadcast(mContext, 0, sentIntent, 0);

		/*
		 * 创建自定义Action常数的Intent(PendingIntent) 动作SMS_DELIVERED_ACTION; 信息送达
		 */
		Intent deliverIntent = new Intent(SMS_DELIVERED_ACTION);

		/*
		 * sentIntent参数为传送后接受的广播信息PendingIntent
		 */
		PendingIntent deliverPI = PendingIntent.getBroadcast(mContext, 0,
				deliverIntent, 0);

		/* 发送SMS短信，注意倒数的两个PendingIntent参数 */
		sManager.sendTextMessage(phoneNumber, null, message, sentPI, deliverPI);
	}

	/**
	 * 发送多条短信
	 * 
	 * @param phones
	 *            多个号码
	 */
	public void sendSms(List<String> phones, String message)
	{

		// One message is sent to each number, in list order.
		for (int i = 0; i < phones.size(); i++)
		{
			sendSms(phones.get(i), message);
		}
	}

	/**
	 * As an inner, non-static class it needs an enclosing SmsUtil instance to be constructed.
	 */
	public class mServiceReceiver extends BroadcastReceiver
	{
		public mServiceReceiver()
		{
			// 永不执行，仅引用Hack类
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context arg0, Intent intent)
		{
			/*
			 * 收到自己定义的Action时读取getResultCode()，结果码目前不作处理
			 */
			if (intent.getAction().equals(SENT_SMS_ACTION))
			{
				try
				{
					// The result code is read, but every code falls to the empty default.
					switch (getResultCode())
					{
					default:
						break;
					}
				}
				catch (Exception e)
				{
					e.getStackTrace();
				}
			}
			else if (intent.getAction().equals(SMS_DELIVERED_ACTION))
			{
				try
				{
					switch (getResultCode())
					{
					default:
						break;
					}
				}
				catch (Exception e)
				{
					e.getStackTrace();
				}
			}
		}
	}

}
