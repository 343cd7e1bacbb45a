package com.nd.smartcan.appfactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.QueueProcessingType;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;

import java.util.concurrent.Executor;

/**
 * 配置工厂
 */
public final class AppFactoryConfig
{
	/**
	 * 上下文环境
	 */
	public final Context context;
	/**
	 * UI 线程Handler
	 */
	final Handler mHandler;
	/**
	 * 线程池
	 */
	public final Executor mTaskExecutor;

	/**
	 * Whether a custom executor was set through {@link com.nd.smartcan.appfactory.AppFactoryConfig.Builder#taskExecutor(Executor) taskExecutor}.
	 * If so, options such as {@link com.nd.smartcan.appfactory.AppFactoryConfig.Builder#threadPoolSize(int) threadPoolSize} and
	 * {@link com.nd.smartcan.appfactory.AppFactoryConfig.Builder#threadPriority(int) threadPriority} are not used for
	 * the task executor.
	 */
	final boolean customExecutor;

	/**
	 * 队列排列类型
	 */
	final QueueProcessingType tasksProcessingType;
	final int threadPoolSize;
	final int threadPriority;

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

	/**
	 * 配置创建器
	 */
    public static final class Builder
	{
		private static final String TAG = "AppFactoryConfigBuilder";
		private static final String WARNING_OVERLAP_EXECUTOR = "threadPoolSize(), " +
				"threadPriority() and " +
				"tasksProcessingOrder() calls " +
				"can overlap taskExecutor()  calls.";

        private Context mContext;

		/** {@value} */
		public static final int DEFAULT_THREAD_POOL_SIZE = 5;
		/** {@value} */
		public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
		public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

		private boolean customExecutor = false;
		private Executor mTaskExecutor;
		private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
		private int threadPriority = DEFAULT_THREAD_PRIORITY;
		private QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;
		private Handler mHandler;



		public Builder(Context context)
		{
			// The application context is kept instead of the passed one, so the config does not
			// hold on to an Activity; a null context throws here.
			this.mContext = context.getApplicationContext();
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		private void initEmptyFieldsWithDefaultValues()
		{

			// build() must run on the main thread because the no-arg Handler created below binds
			// to the calling thread's looper; any other thread gets an IllegalArgumentException.
			if( Looper.myLooper() != Looper.getMainLooper())
			{
				throw new IllegalArgumentException("\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u4e2d\u5bf9AppFactoryConfig \u521d\u59cb\u5316");
			}
			if ( mTaskExecutor == null )
			{
				mTaskExecutor = DefaultConfigurationFactory.createExecutor( threadPoolSize, threadPriority,
						tasksProcessingType );
			}
			else
			{
				// The flag is set only here, so a custom executor counts only after build(); pool
				// size, priority and order then stay recorded but unused.
				customExecutor = true;
			}
			
			if ( mHandler == null )
			{
				// This Handler belongs to the main looper only because of the thread check above.
				mHandler = new Handler();
			}

		}

		/** Builds configured {@link com.nd.smartcan.appfactory.AppFactoryConfig} object */
		public AppFactoryConfig build()
		{
			initEmptyFieldsWithDefaultValues();
			return new AppFactoryConfig( this );
		}

		/**
		 * Sets custom {@linkplain Executor executor} for tasks.<br />
		 * If not set, a default executor is created from thread pool size, thread priority and processing order.
		 */
		public Builder taskExecutor( Executor taskExecutor )
		{
			this.mTaskExecutor = taskExecutor;
			return this;
		}

		/**
		 * Sets type of queue processing for tasks.<br />
		 * Default value - {@link QueueProcessingType#FIFO}
		 */
		public Builder tasksProcessingOrder( QueueProcessingType tasksProcessingType )
		{
			if ( mTaskExecutor != null )
			{
				// This only warns and still stores the value; a custom executor set at any point
				// wins, whatever the call order.
				Log.w( TAG, WARNING_OVERLAP_EXECUTOR );
			}
			this.tasksProcessingType = tasksProcessingType;
			return this;
		}

		/**
		 * Sets thread pool size for tasks.<br />
		 * Default value - {@link com.nd.smartcan.appfactory.AppFactoryConfig.Builder#DEFAULT_THREAD_POOL_SIZE
		 * default}
		 */
		public Builder threadPoolSize( int threadPoolSize )
		{
			if ( mTaskExecutor != null )
			{
				Log.w( TAG, WARNING_OVERLAP_EXECUTOR );
			}
			this.threadPoolSize = threadPoolSize;
			return this;
		}

		/**
		 * Sets the priority for task threads. Values greater than {@link Thread#MAX_PRIORITY} or
		 * less than {@link Thread#MIN_PRIORITY} are clamped to that range.<br />
		 * Default value - {@linkplain com.nd.smartcan.appfactory.AppFactoryConfig.Builder#DEFAULT_THREAD_PRIORITY
		 * default}
		 */
		public Builder threadPriority( int threadPriority )
		{
			if ( mTaskExecutor != null )
			{
				Log.w( TAG, WARNING_OVERLAP_EXECUTOR );
			}
			// Clamps into the Thread priority range, e.g. 0 becomes MIN_PRIORITY (1) and 15
			// becomes MAX_PRIORITY (10).
			if ( threadPriority < Thread.MIN_PRIORITY )
			{
				this.threadPriority = Thread.MIN_PRIORITY;
			}
			else
			{
				if ( threadPriority > Thread.MAX_PRIORITY )
				{
					this.threadPriority = Thread.MAX_PRIORITY;
				}
				else
				{
					this.threadPriority = threadPriority;
				}
			}
			return this;
		}

	}
	/**
	 * @param builder AppFactoryConfig 构造器
	 */
	private AppFactoryConfig( Builder builder )
	{
		// Both fields hold the same application context; context is public and mContext is read
		// through getContext().
		this.context = builder.mContext;
		this.mContext = builder.mContext;
		
		this.mTaskExecutor = builder.mTaskExecutor;
		this.customExecutor = builder.customExecutor;
		
		this.tasksProcessingType = builder.tasksProcessingType;
		this.threadPoolSize = builder.threadPoolSize;
		this.threadPriority = builder.threadPriority;
		
		this.mHandler = builder.mHandler;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

}
