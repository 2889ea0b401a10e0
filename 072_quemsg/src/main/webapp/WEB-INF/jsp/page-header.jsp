<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %><dnq:headinc/>
