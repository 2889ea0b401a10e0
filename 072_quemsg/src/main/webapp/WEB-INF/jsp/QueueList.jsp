<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- org units and their queues (QueueListServlet: qlstate, qlaction) --%>
<h1>Org units and queues</h1>
<table class="oulist"><tr><th>Org unit</th></tr>
<c:forEach var="ou" items="${qlstate.orgUnitList}">
<tr><td><a href="${dnq:linkSelectOU(qlaction, ou)}"<c:if test="${dnq:isSelectedOU(qlstate, ou)}"> class="selected"</c:if>><c:out value="${ou.ID.name}"/></a></td></tr>
</c:forEach></table>
<c:if test="${not empty qlstate.selectedOU}">
<h2>Queues of <c:out value="${qlstate.selectedOU.ID.name}"/></h2>
<table class="queuelist"><tr><th>Queue</th><th>Messages</th></tr>
<c:forEach var="q" items="${qlstate.queueList}">
<tr><td><a href="${dnq:linkSelectQueue(qlaction, q)}"><c:out value="${q.displayName}"/></a></td><td>${q.depth}</td></tr>
</c:forEach></table>
<p><a href="${dnq:linkChangeOU(qlaction)}">Refresh</a></p>
</c:if>
