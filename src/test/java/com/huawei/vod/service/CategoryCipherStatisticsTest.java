/*
 * Covers category management, handling of error responses that have no body, HLS cipher queries
 * and usage statistics. create adds a category under a parent id, with 0 for a top-level one. The
 * error test points a client at a local HttpServer that always answers 502 with no body, and the
 * statistics test creates an asset of known size and looks for its bytes in interval totals and in
 * today's top list.
 */
package com.huawei.vod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.common.util.DateUtil;
import com.huawei.vod.StandInSupport;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.client.VodConfig;
import com.huawei.vod.model.Summary.QueryStatReq;
import com.huawei.vod.model.Summary.QueryTopStatReq;
import com.huawei.vod.model.Summary.QueryTopStatRsp;
import com.huawei.vod.model.category.CreateCategoryReq;
import com.huawei.vod.model.category.CreateCategoryRsp;
import com.huawei.vod.model.category.EditCategoryReq;
import com.huawei.vod.model.category.QueryCategoryReq;
import com.huawei.vod.model.category.QueryCategoryRsp;
import com.huawei.vod.model.encrypt.QueryCipherReq;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CategoryCipherStatisticsTest extends StandInSupport {

    private static final CategoryService CATEGORIES = CategoryService.getInstance();

    private static CreateCategoryRsp create(String name, int parentId) {
        CreateCategoryReq req = new CreateCategoryReq();
        req.setName(name);
        req.setParentId(parentId);
        return CATEGORIES.createAssetCategory(req, client());
    }

    @Test
    void categoriesAreCreatedRenamedListedAndDeleted() {
        CreateCategoryRsp parent = create("parent", 0);
        CreateCategoryRsp child = create("child", parent.getId());
        // The child's reported parent id links it to the category just created.
        assertEquals(parent.getId(), child.getParentId());

        EditCategoryReq edit = new EditCategoryReq();
        edit.setId(child.getId());
        edit.setName("renamed");
        assertEquals(0, CATEGORIES.modifyAssetCategory(edit, client()).getStatus());

        QueryCategoryReq query = new QueryCategoryReq();
        query.setId(parent.getId());
        QueryCategoryRsp children = CATEGORIES.queryAssetCategory(query, client());
        assertEquals(0, children.getStatus());
        // Querying by the parent's id lists its children: exactly one, already renamed.
        assertEquals(1, children.getCategories().size());
        assertEquals("renamed", children.getCategories().get(0).getName());

        // Deleting a parent that still has a child gives status 1; after the child is deleted the
        // same call succeeds.
        assertEquals(1, CATEGORIES.deleteAssetCategory(parent.getId(), client()).getStatus());
        assertEquals(0, CATEGORIES.deleteAssetCategory(child.getId(), client()).getStatus());
        assertEquals(0, CATEGORIES.deleteAssetCategory(parent.getId(), client()).getStatus());
    }

    @Test
    void anErrorWithAnEmptyBodyIsAnErrorResponse() throws Exception {
        // Port 0 picks a free port; every request gets 502 with length -1, which means no body.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        try {
            VodConfig config = config();
            config.setEndPoint("http://localhost:" + gateway.getAddress().getPort());
            VodClient client = new VodClient(config);
            CreateCategoryReq req = new CreateCategoryReq();
            req.setName("unreachable");
            CreateCategoryRsp created = CATEGORIES.createAssetCategory(req, client);
            assertEquals(1, created.getStatus());
            // A body-less 502 becomes status 1 with the HTTP code kept, not an exception.
            assertEquals(502, created.getHttpCode());
            // The query call returns status 1 as well against the same server.
            assertEquals(1, CATEGORIES.queryAssetCategory(new QueryCategoryReq(), client).getStatus());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            gateway.stop(0);
        }
    }

    @Test
    void cipherKeyOfAnAssetStaysTheSame() {
        QueryCipherReq req = new QueryCipherReq();
        req.setAssetId(createdAsset());
        // Querying the same asset twice must return the same key.
        String dk = HlsEncryptService.getInstance().queryCipher(req, client()).getDk();
        assertNotNull(dk);
        assertEquals(dk, HlsEncryptService.getInstance().queryCipher(req, client()).getDk());
    }

    @Test
    void statisticsCountTheVideoBytesPerInterval() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        // The window runs from one hour before to one hour after the current UTC time; with an
        // interval of 3600 that makes the two values asserted below.
        String start = DateUtil.getUtcTime().minusHours(1).format(format);
        String end = DateUtil.getUtcTime().plusHours(1).format(format);
        // A known byte count that the statistics must reflect.
        byte[] video = new byte[123457];
        String assetId = createdAsset(video);

        QueryStatReq req = new QueryStatReq();
        req.setStartTime(start);
        req.setEndTime(end);
        req.setInterval(3600);
        req.setStatType("cdn_flux");
        List<Long> cdn = SummaryService.getSummryService().queryCdnStat(req, client()).getValues();
        assertEquals(2, cdn.size());
        // CDN totals cover every asset, so the second interval holds at least this video's bytes
        // but may hold more from other assets.
        assertTrue(cdn.get(1) >= video.length);
        req.setAssetId(assetId);
        // Filtered by asset id, the first hour shows 0 and the second exactly the video length,
        // placing the creation in the interval that starts at the current hour.
        assertEquals(Arrays.asList(0L, (long) video.length),
                SummaryService.getSummryService().queryVodStat(req, client()).getValues());

        QueryTopStatReq top = new QueryTopStatReq();
        top.setDate(DateUtil.getUtcTime("yyyyMMdd"));
        // Up to 1000 entries are asked for, enough for the new asset to be listed.
        top.setTopNumber(1000);
        QueryTopStatRsp rsp = SummaryService.getSummryService().qurryTopStat(top, client());
        assertEquals(0, rsp.getStatus(), rsp.getErrorMsg());
        List<QueryTopStatRsp.TopStat> list = rsp.getTopList();
        assertTrue(list.stream().anyMatch(stat -> stat.getAssetId().equals(assetId)));
        // The top list must be ordered by value, largest first.
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getValue() >= list.get(i).getValue());
        }
    }
}
