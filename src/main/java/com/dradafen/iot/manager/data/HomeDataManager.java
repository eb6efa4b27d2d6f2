/*
 * Keeps an in-memory list of the signed-in user's homes, loaded from the local database, plus a
 * map from homeId to list position, and mirrors adds, updates and deletes into the database. The
 * singleton loads the list on construction, and deleteDuplicateData then prunes repeated entries
 * and builds the position map. Lookups depend on that map, so it is rebuilt whenever positions
 * shift. After clear(), the next call that goes through getHomeList reloads from the database.
 * Server lists are merged through updateHomeList, which adds or updates each home, deletes homes
 * no longer present and prunes duplicates again.
 */
package com.dradafen.iot.manager.data;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.DB;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.model.HomeModel;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * @描述: 管理家庭信息， 对数据库添加、删除、更新等操作进行封装
 * @注意:  第一次调用initDBHome()方法初始化数据列表
 */

public class HomeDataManager {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully
     * constructed object to other threads.
     */
    private static volatile HomeDataManager instance;

    /**
     * 家庭列表
     */
    private List<HomeModel> mHomeModelsList = null;
    /**
     * Maps homeId to that home's position in mHomeModelsList; rebuilt by initIndexMap after
     * removals, because a removal shifts every later position.
     */
    private Map<Integer, Integer> indexMap = null;
    private static final String TAG = "HomeDataManager";

    private HomeDataManager() {
        initDBHome();
    }

    /**
     * Only the first caller to find instance null inside the lock constructs it, which loads the
     * home list from the database at that moment.
     */
    public static HomeDataManager getInstance () {
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化家庭列表
     */
    public void initDBHome() {
        // The list is scoped to the user id the SDK reports at this call; a later change of user
        // needs another call here to reload.
        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        mHomeModelsList = DB.getInstance().getHomeList(userId);
        // Besides pruning, this builds indexMap; without it indexMap stays null or stale.
        deleteDuplicateData();
    }

    /**
     * 添加 或者 更新家庭信息
     */
    public void addHome(HomeModel model) {
        // An existing homeId is replaced in place, so this path never adds a second entry for the
        // same homeId.
        if (homeIsExist(model.getHomeId())) {
            updateHome(model);
        } else {
            model.save();
            LogUtil.d(TAG, "addHome() called with: model.save(); = [" + model + "] homeId=[" + model.getHomeId() + "]userId=" + model.getUserId() + " 数据库id=" + model.getId());
            // The new position equals the size before the append, e.g. with three homes the new
            // one lands at index 3, so the map is written before add.
            indexMap.put(model.getHomeId(), getHomeList().size());
            getHomeList().add(model);
        }
    }

    /**
     * 删除家庭信息
     *
     * @param homeId
     */
    public void deleteHome(int homeId) {
        // -1 means the homeId is not in the map, and then neither the list nor the database is
        // touched.
        int removePosition = getRoomRemovePosition(homeId);
        if (removePosition != -1) {
            getHomeList().remove(removePosition);
            // Every position after removePosition moved down by one, so the whole map is rebuilt
            // rather than patched.
            initIndexMap();
            DB.getInstance().removeHome(homeId);
        }
    }

    public void deleteHomeById(HomeModel model) {
        LogUtil.e(TAG, "deleteHomeById() called with: model = [" + model + "]");
        // indexMap is not rebuilt here; deleteDuplicateData calls initIndexMap after its removals.
        // Removed by identity: an equal entry earlier in the list is the one that is kept.
        List<HomeModel> list = getHomeList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == model) {
                list.remove(i);
                break;
            }
        }
        // The database row is removed by its own database id, not by homeId, so other rows sharing
        // that homeId stay.
        DB.getInstance().removeHomeById(model.getId());
    }

    /**
     * 更新家庭信息
     */
    public void updateHome(HomeModel homeModel) {
        if (homeModel != null) {
            // Callers must ensure the homeId is present, as addHome checks first; otherwise the
            // index is -1.
            int index = getHomeIndex(homeModel.getHomeId());
            // The stored entry's database id is copied onto the incoming model so the database
            // update targets the existing row.
            int id = getHomeList().get(index).getId();
            homeModel.setId(id);
            getHomeList().set(index, homeModel);
            DB.getInstance().updateHome(id, homeModel);
        }
    }

    /**
     * 根据家庭id返回相应的HomeModel
     *
     * @param homeId 家庭id
     * @return
     */
    public HomeModel getHomeForId(int homeId) {
        if (homeIsExist(homeId)) {
            return getHomeList().get(getHomeIndex(homeId));
        }
        return null;
    }

    /**
     * 是否是当前家庭的管理员
     *
     * @return
     */
    public boolean isCurrentHomeAdmin() {
        try {
            HomeModel homeModel = getHomeForId(GoodTimeSmartSDK.getInstance().getHomeId());
            LogUtil.d(TAG, "isCurrentHomeAdmin() called "+homeModel);
            if (homeModel != null) {
                // User types 1 and 0 both count as admin; any other value, e.g. 2, or a current
                // home missing from the list gives false.
                if (homeModel.getUserType() == 1) {
                    return true;
                } else if (homeModel.getUserType() == 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, and then the result is true.
        return true;
    }

    /**
     * 根据家庭id返回家庭名称
     *
     * @param homeId 家庭id
     * @return
     */
    public String getHomeNameForId(int homeId) {
        if (homeIsExist(homeId)) {
            return getHomeList().get(getHomeIndex(homeId)).getHomeName();
        }
        return "";
    }

    /**
     * 更新、添加 家庭信息
     */
    public void updateHomeList(List<HomeModel> homeModelList) {
        for (HomeModel model : homeModelList) {
            addHome(model);
        }
        List<Integer> removeHomeIds = new ArrayList<>();
        for (HomeModel model : getHomeList()) {
            // contains relies on HomeModel.equals, so a stored home survives only when some
            // incoming model equals it.
            if (!homeModelList.contains(model)) {
                removeHomeIds.add(model.getHomeId());
            }
        }
        // The ids were gathered in a separate pass because deleteHome removes from the very list
        // iterated above, which would throw ConcurrentModificationException.
        for (Integer id : removeHomeIds) {
            deleteHome(id);
        }
        // Runs after the merge so any duplicates saved above are pruned and indexMap matches the
        // final list.
        deleteDuplicateData();
    }

    private void deleteDuplicateData() {
        try {
            // The HashSet keeps only the first of entries that HomeModel.equals treats as equal;
            // e.g. if A (id 4) and B (id 9) are equal, the set holds A, B's id 9 matches nothing
            // in it, and B is deleted.
            Set<HomeModel> homeModelSet = new HashSet<>(getHomeList());
            List<HomeModel> unNeedHomeModelList = new ArrayList<>();
            for (HomeModel model : getHomeList()) {
                boolean needHomeModel = false;
                for (HomeModel m : homeModelSet) {
                    if (m.getId() == model.getId()) {
                        needHomeModel = true;
                    }
                }
                if (!needHomeModel) {
                    unNeedHomeModelList.add(model);
                }
            }

            for (HomeModel model : unNeedHomeModelList) {
                deleteHomeById(model);
            }

            // Rebuilt after the removals so positions match the pruned list; an exception above is
            // printed and skips this rebuild.
            initIndexMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将某个家庭设置为当前家庭
     */
    public void switchHome(HomeModel model) {
        // Each stored home is reset to 0 and written back, so afterwards only the chosen model
        // carries 1.
        for (HomeModel homeModel : getHomeList()) {
            homeModel.setHomeCurrent(0);
            updateHome(homeModel);
        }
        // model's homeId must be in the list, since updateHome finds it by homeId and puts this
        // object in place of the stored entry.
        model.setHomeCurrent(1);
        updateHome(model);
    }

    /**
     * 根据家庭id判断所选家庭在家庭列表中是否存在
     *
     * @param homeId 家庭id
     * @return
     */
    public boolean exist(int homeId) {
        // Linear scan of the list; answers like homeIsExist without going through indexMap.
        for (HomeModel model : getHomeList()) {
            if (homeId == model.getHomeId()) {
                return true;
            }
        }
        return false;
    }

    private int getHomeIndex(int homeId) {
        if (homeIsExist(homeId)) {
            return indexMap.get(homeId);
        }
        return -1;
    }

    public List<HomeModel> getHomeList() {
        // A null list, as left by clear(), triggers a fresh database load including deduplication
        // and index building.
        if (mHomeModelsList == null) {
            initDBHome();
        }
        return mHomeModelsList;
    }

    /**
     * 返回homeId 的家庭在列表中的位置，不存在返回-1
     *
     * @param homeId
     * @return
     */
    private int getRoomRemovePosition(int homeId) {
        // Reloads the list and indexMap after clear().
        getHomeList();
        if (indexMap.containsKey(homeId)) {
            return indexMap.get(homeId);
        } else {
            return -1;
        }
    }

    /**
     * 产生一个索引表，优化查询速度，提示空间换取时间
     */
    private void initIndexMap() {
        indexMap = new HashMap<>();
        // With a repeated homeId the later position wins, e.g. homeIds [5, 7, 5] map 5 to 2 and 7
        // to 1.
        for (int i = 0; i < mHomeModelsList.size(); i++) {
            HomeModel roomModel = mHomeModelsList.get(i);
            indexMap.put(roomModel.getHomeId(), i);
        }
    }

    public boolean homeIsExist(int homeId) {
        // Reloads the list and indexMap after clear().
        getHomeList();
        if (indexMap != null) {
            return indexMap.containsKey(homeId);
        }
        return false;
    }

    public void clear() {
        if (mHomeModelsList != null) {
            mHomeModelsList.clear();
            indexMap.clear();
            // indexMap is emptied but stays non-null; readers reload through getHomeList before
            // using it.
            mHomeModelsList = null;
        }
    }

    public List<HomeBean> getHomeBeanList(boolean isOwner) {
        List<HomeBean> homeBeanList = new ArrayList<>();
        for (HomeModel model : getHomeList()) {
            // HomeBean holds the SDK's home model, so the fields shown from it are copied over.
            com.dradafen.smart.manager.model.HomeModel homeModel = new com.dradafen.smart.manager.model.HomeModel();
            homeModel.setId(model.getId());
            homeModel.setHomeId(model.getHomeId());
            homeModel.setHomeName(model.getHomeName());
            homeModel.setHomeCurrent(model.getHomeCurrent());
            homeModel.setHomeLocation(model.getHomeLocation());
            homeModel.setRegionCode(model.getRegionCode());
            homeModel.setRoomCount(model.getRoomCount());
            homeModel.setDeviceCount(model.getDeviceCount());
            homeModel.setStatus(model.getStatus());
            homeModel.setUserId(model.getUserId());
            homeModel.setUserType(model.getUserType());
            homeModel.setCreateDate(model.getCreateDate());
            // Real homes pass 1 as the second argument; the trailing owner entry passes 0.
            HomeBean homeBean = new HomeBean(model.getHomeName(), 1, model.getHomeCurrent(), homeModel);
            // The format string receives the room count first, then the device count.
            homeBean.setHint(String.format(App.getApp().getString(R.string.detail_family_page_devicecount), model.getRoomCount(), model.getDeviceCount()));
            homeBeanList.add(homeBean);
        }
        // Owners get one extra entry at the end with an empty name, current flag 1 and no model.
        if (isOwner) {
            homeBeanList.add(new HomeBean("", 0, 1, null));
        }
        return homeBeanList;
    }
}
