/*
 * Gives process-wide, lazily created instances of each store service interface through the single
 * INSTANCE constant. Every getter uses the same double-checked pattern: a null check without a
 * lock, then a synchronized block on that service's own AtomicBoolean, then a second null check
 * before building the implementation. Because each service has its own lock, creating one service
 * for the first time never waits on another. Once created, an instance is kept and returned on
 * every later call, since nothing in this enum clears the fields.
 */
package com.nd.android.storesdk;

import com.nd.android.storesdk.service.IAddressService;
import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.android.storesdk.service.ICategoryService;
import com.nd.android.storesdk.service.IContactService;
import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.android.storesdk.service.IGoodsService;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.android.storesdk.service.IOrdersService;
import com.nd.android.storesdk.service.IPayService;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.android.storesdk.service.impl.AddressService;
import com.nd.android.storesdk.service.impl.AfterSaleService;
import com.nd.android.storesdk.service.impl.CategoryService;
import com.nd.android.storesdk.service.impl.ContactService;
import com.nd.android.storesdk.service.impl.DeliveryService;
import com.nd.android.storesdk.service.impl.GoodsService;
import com.nd.android.storesdk.service.impl.OrdersService;
import com.nd.android.storesdk.service.impl.PayService;
import com.nd.android.storesdk.service.impl.SelfTakesService;
import com.nd.android.storesdk.service.impl.ShoppingCartService;
import com.nd.android.storesdk.service.impl.TagsService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 服务工厂
 */
public enum ServiceFactory {

    INSTANCE;

    /**
     * These flags serve only as monitor objects for the synchronized blocks. Their boolean values
     * are never read or set.
     */
    private final AtomicBoolean mGoodsFlag = new AtomicBoolean();
    private final AtomicBoolean mOrdersFlag = new AtomicBoolean();
    private final AtomicBoolean mPayFlag = new AtomicBoolean();
    private final AtomicBoolean mAddressFlag = new AtomicBoolean();
    private final AtomicBoolean mCategoryFlag = new AtomicBoolean();
    private final AtomicBoolean mDeliveryFlag = new AtomicBoolean();
    private final AtomicBoolean mShoppingCartFlag = new AtomicBoolean();
    private final AtomicBoolean mGoodsTagsFlag = new AtomicBoolean();
    /**
     * This is the lock taken by getContactsService. No other getter uses it.
     */
    private final AtomicBoolean mContactsTagsFlag = new AtomicBoolean();
    private final AtomicBoolean mSelfTakeFlag = new AtomicBoolean();
    private final AtomicBoolean mAfterSaleFlag = new AtomicBoolean();
    /**
     * Cached service instances stay null until their getter first runs. Each is assigned only
     * inside its matching lock.
     */
    private IAddressService mIAddressService;
    private IAfterSaleService mIAfterSaleService;
    private ICategoryService mICategoryService;
    private IContactService mIContactsService;
    private IDeliveryService mIDeliveryService;
    private IGoodsService mIGoodsService;
    private IGoodsTagsService mIGoodsTagsService;
    private IOrdersService mIOrdersService;
    private IPayService mIPayService;
    private ISelfTakesService mISelfTakesService;
    private IShoppingCartService mIShoppingCartService;

    ServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first call creates the AddressService. The inner null check stops a thread that was
     * waiting on the lock from building a second instance.
     */
    public IAddressService getAddressService() {
        if (mIAddressService == null) {
            synchronized (mAddressFlag) {
                if (mIAddressService == null) {
                    mIAddressService = new AddressService();
                }
            }
        }
        return mIAddressService;
    }

    /**
     * Same lazy pattern, guarded by mAfterSaleFlag. After the first call the cached instance is
     * returned without locking.
     */
    public IAfterSaleService getAfterSaleService() {
        if (mIAfterSaleService == null) {
            synchronized (mAfterSaleFlag) {
                if (mIAfterSaleService == null) {
                    mIAfterSaleService = new AfterSaleService();
                }
            }
        }
        return mIAfterSaleService;
    }

    public ICategoryService getCategoryService() {
        if (mICategoryService == null) {
            synchronized (mCategoryFlag) {
                if (mICategoryService == null) {
                    mICategoryService = new CategoryService();
                }
            }
        }
        return mICategoryService;
    }

    /**
     * Returns a ContactService, locking on mContactsTagsFlag.
     */
    public IContactService getContactsService() {
        if (mIContactsService == null) {
            synchronized (mContactsTagsFlag) {
                if (mIContactsService == null) {
                    mIContactsService = new ContactService();
                }
            }
        }
        return mIContactsService;
    }

    public IDeliveryService getDeliveryService() {
        if (mIDeliveryService == null) {
            synchronized (mDeliveryFlag) {
                if (mIDeliveryService == null) {
                    mIDeliveryService = new DeliveryService();
                }
            }
        }
        return mIDeliveryService;
    }

    public IGoodsService getGoodsService() {
        if (mIGoodsService == null) {
            synchronized (mGoodsFlag) {
                if (mIGoodsService == null) {
                    mIGoodsService = new GoodsService();
                }
            }
        }
        return mIGoodsService;
    }

    /**
     * The implementation created here is TagsService.
     */
    public IGoodsTagsService getGoodsTagsService() {
        if (mIGoodsTagsService == null) {
            synchronized (mGoodsTagsFlag) {
                if (mIGoodsTagsService == null) {
                    mIGoodsTagsService = new TagsService();
                }
            }
        }
        return mIGoodsTagsService;
    }

    /**
     * The orders and pay services each lock their own flag, so creating one never blocks the
     * other.
     */
    public IOrdersService getOrdersService() {
        if (mIOrdersService == null) {
            synchronized (mOrdersFlag) {
                if (mIOrdersService == null) {
                    mIOrdersService = new OrdersService();
                }
            }
        }
        return mIOrdersService;
    }

    /**
     * 获取支付单
     */
    public IPayService getPayService() {
        // After the first call, the cached PayService is returned without taking the lock.
        if (mIPayService == null) {
            synchronized (mPayFlag) {
                if (mIPayService == null) {
                    mIPayService = new PayService();
                }
            }
        }
        return mIPayService;
    }

    /**
     * Creates a SelfTakesService under mSelfTakeFlag on first use.
     */
    public ISelfTakesService getSelfTakeService() {
        if (mISelfTakesService == null) {
            synchronized (mSelfTakeFlag) {
                if (mISelfTakesService == null) {
                    mISelfTakesService = new SelfTakesService();
                }
            }
        }
        return mISelfTakesService;
    }

    /**
     * The shopping cart service is created on first request and shared by every later caller in
     * the process.
     */
    public IShoppingCartService getShoppingCartService() {
        if (mIShoppingCartService == null) {
            synchronized (mShoppingCartFlag) {
                if (mIShoppingCartService == null) {
                    mIShoppingCartService = new ShoppingCartService();
                }
            }
        }
        return mIShoppingCartService;
    }

}
